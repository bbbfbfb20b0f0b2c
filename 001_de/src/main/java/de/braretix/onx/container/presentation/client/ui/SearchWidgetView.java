/*
 * Interface pair for a search box: the view exposes its SearchSuggestBox and can hold extra
 * widgets. The Presenter owns the search context, the filter choice, and keyboard and suggestion
 * events, so the view only forwards user actions to it.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableMap;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.searchnew.presentation.client.SearchSuggestBox;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContextModel;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterId;
import de.braretix.onx.searchnew.shared.model.SearchTextBoxFilterModel;
import de.braretix.onx.searchnew.shared.model.SuggestModel;

/**
 * SearchWidgetView, with the methods its implementations and callers use.
 */
public interface SearchWidgetView extends IsWidget {

	void update(final SearchTextBoxFilterModel filter);

	SearchSuggestBox getSuggestBox();

	void add(final Widget w);

	boolean remove(final Widget w);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void show();

		SearchWidgetView getView();

		SearchContextModel getCurrentSearchContextModel();

		FilterType getCurrentFilterType();

		boolean hasMultipleFilters();

		void onCompleteSearch();

		void cancelSuggestions();

		void onKeyDown(KeyDownEvent event);

		void onSelectFilter(final SearchTextBoxFilterModel filter);

		/**
		 * The map is a Guava ImmutableMap keyed by filter id, so a view that reads the available
		 * filters cannot change the presenter's set.
		 */
		ImmutableMap<SearchTextBoxFilterId, SearchTextBoxFilterModel> getAvailableFilters();

		void onSuggestionSelected(SuggestModel<?, ?> selection);
	}
}
