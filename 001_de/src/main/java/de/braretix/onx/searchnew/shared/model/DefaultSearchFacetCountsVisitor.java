package de.braretix.onx.searchnew.shared.model;

/**
 * A visitor of facet counts whose methods that are not overridden give {@link #visitDefault()}.
 *
 * @param <T> the result of a visit
 */
public abstract class DefaultSearchFacetCountsVisitor<T> implements SearchFacetCounts.SearchFacetCountsVisitor<T> {

	/**
	 * The result for every kind of facet counts whose visit a subclass does not override.
	 */
	public abstract T visitDefault();

	@Override
	public T visit(final SimpleSearchFacetCounts simpleSearchFacetCounts) {
		return visitDefault();
	}

	@Override
	public T visit(final PersonModelSearchFacetCounts personModelSearchFacetCounts) {
		return visitDefault();
	}
}
