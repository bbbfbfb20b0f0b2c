package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The counts of the values of one facet in a search result.
 */
public abstract class SearchFacetCounts implements IsSerializable {

	/** The order the values come in. */
	public enum FacetSortType {
		/** The most frequent first. */
		COUNTS,
		/** By the values themselves. */
		INDEX
	}

	private FacetSortType _sortType;

	/** For GWT serialization. */
	protected SearchFacetCounts() {
	}

	/**
	 * Every kind of counts must state its order; a visitor can read it without knowing the kind.
	 */
	protected SearchFacetCounts(@Nonnull final FacetSortType sortType) {
		_sortType = sortType;
	}

	@Nonnull
	public FacetSortType getSortType() {
		return _sortType;
	}

	/** Calls the visitor's method of this kind of counts. */
	public abstract <T> T accept(@Nonnull SearchFacetCountsVisitor<T> visitor);

	/**
	 * One method per kind of counts.
	 *
	 * @param <T> the result of a visit
	 */
	public interface SearchFacetCountsVisitor<T> {

		/**
		 * Each kind of counts needs its own method here, so that adding a kind makes every visitor
		 * handle it.
		 */
		T visit(@Nonnull SimpleSearchFacetCounts simpleSearchFacetCounts);

		T visit(@Nonnull PersonModelSearchFacetCounts personModelSearchFacetCounts);
	}
}
