package de.braretix.onx.searchnew.shared.model;

/**
 * A visitor for the entries of the platform's own search: the entries of external providers give null.
 *
 * @param <R> the result of a visit
 */
public abstract class JucoOnlySearchResultVisitor<R> implements FederatedSearchResultEntryVisitor<R> {

	@Override
	public R visitOpenSearchResultEntry(final OpenSearchResultEntry entry) {
		// Entries of external providers give null, so callers must accept null results.
		return null;
	}
}
