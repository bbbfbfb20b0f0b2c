/*
 * Declares the view of the list that holds the search filters, and its presenter. The view is a
 * container, through HasWidgets.ForIsWidget, whose toggle link shows an ExpansionState and can be
 * hidden. The Presenter is told of changed search parameters and new results, adds its view to a
 * parent, handles the toggle, and is told whether filtering is supported.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;

/**
 * SearchFilterListView, with the methods its implementations and callers use.
 */
public interface SearchFilterListView extends IsWidget, HasWidgets.ForIsWidget {

	void setToggleLinkState(ExpansionState state);

	Widget asWidget();

	void allSubfiltersAdded();

	void setToggleLinkVisible(boolean visible);

	/**
	 * add, clear and remove restate the HasWidgets members for Widget arguments, and ForIsWidget
	 * adds the IsWidget forms beside them.
	 */
	void add(Widget child);

	void clear();

	boolean remove(Widget child);

	void showFilterList(boolean show);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onSearchParametersChanged(SearchParameters searchParameters);

		void onSearchResult(SearchResult<FederatedSearchResultEntry> result);

		void addToParent(HasWidgets.ForIsWidget parent);

		void onToggleExpansion();

		void setFilterSupported(boolean supported);

		SearchFilterListView getView();

		void showFilterList(boolean show);
	}
}
