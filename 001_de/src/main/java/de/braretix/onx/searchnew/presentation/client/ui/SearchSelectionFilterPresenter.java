/*
 * Declares one filter of the search filter list. It follows search parameters and results, adds
 * itself to a parent, and answers whether it applies and whether it can be collapsed or expanded.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;

/**
 * SearchSelectionFilterPresenter, with the methods its implementations and callers use.
 */
public interface SearchSelectionFilterPresenter {

	void onSearchParametersChanged(final SearchParameters searchParameters);

	void addToParent(final HasWidgets.ForIsWidget parent);

	/**
	 * The flag passed with the new state is the same one isCollapsable takes, so both refer to the
	 * same kind of collapse.
	 */
	void onToggleExpansion(final ExpansionState newState, final boolean collapseToRestrictingFilters);

	boolean isApplicable();

	boolean isCollapsable(boolean collapseToRestrictingFilters);

	boolean isExpandable();

	void onSearchResult(final SearchResult<FederatedSearchResultEntry> result);
}
