package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;

/**
 * SearchFilterPresenter, with the methods its implementations and callers use.
 */
public interface SearchFilterPresenter {

	void onSearchParametersChanged(SearchParameters searchParameters);

	void onSearchResult(SearchResult<FederatedSearchResultEntry> result);

	void addToParent(HasWidgets.ForIsWidget parent);

	void setFilterSupported(boolean supported);

	IsWidget getView();

	void showFilterList(boolean show);
}
