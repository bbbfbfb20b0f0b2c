/*
 * Client event carrying one federated search result, with the provider id read from that result.
 */
package de.braretix.onx.searchnew.presentation.client;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SearchResult;

import javax.annotation.Nonnull;

public class SearchProviderResultEvent implements ClientEvent {
	private final SearchResult<FederatedSearchResultEntry> _result;

	public SearchProviderResultEvent(@Nonnull final SearchResult<FederatedSearchResultEntry> result) {
		_result = result;
	}

	@Nonnull
	public SearchProviderId getSearchProviderId() {
		return _result.getSearchProviderId();
	}

	@Nonnull
	public SearchResult<FederatedSearchResultEntry> getResult() {
		return _result;
	}

}
