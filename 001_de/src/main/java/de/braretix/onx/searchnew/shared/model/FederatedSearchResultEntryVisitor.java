package de.braretix.onx.searchnew.shared.model;

/**
 * One method per kind of search result entry.
 *
 * @param <R> the result of a visit
 */
public interface FederatedSearchResultEntryVisitor<R> {

	/** An entry of the platform's own search. */
	R visitSearchResultBadgeModel(SearchResultBadgeModel<?, ?> badge);

	/** An entry of an external (OpenSearch) provider. */
	R visitOpenSearchResultEntry(OpenSearchResultEntry entry);
}
