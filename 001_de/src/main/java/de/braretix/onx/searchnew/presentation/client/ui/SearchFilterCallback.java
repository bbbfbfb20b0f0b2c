package de.braretix.onx.searchnew.presentation.client.ui;

import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchResult;

/**
 * Told by the search result widget about the search, so that the filters follow it.
 */
public interface SearchFilterCallback {

	void onSearchParametersChanged(SearchParameters searchParameters);

	/**
	 * Called only when the provider of the result supports sort and filters.
	 */
	void onSearchResult(SearchResult<FederatedSearchResultEntry> result);

	/**
	 * Tells whether the provider supports sort and filters, which decides whether onSearchResult
	 * is called.
	 */
	void setFilterSupported(boolean supported);
}
