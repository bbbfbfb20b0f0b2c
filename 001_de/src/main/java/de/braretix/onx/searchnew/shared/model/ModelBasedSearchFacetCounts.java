package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The counts of a facet whose values are models (persons, ...).
 *
 * @param <M> the kind of the models
 */
public abstract class ModelBasedSearchFacetCounts<M> extends SearchFacetCounts {

	/**
	 * An ArrayList rather than an interface type, so GWT-RPC can serialize it. The getter hands
	 * out copies.
	 */
	private ArrayList<SearchFacetCountEntry<M>> _facetCounts;

	/** For GWT serialization. */
	protected ModelBasedSearchFacetCounts() {
	}

	protected ModelBasedSearchFacetCounts(@Nonnull final FacetSortType sortType, @Nonnull final List<SearchFacetCountEntry<M>> facetCounts) {
		super(sortType);
		// Copied, so later changes to the caller's list do not reach this object.
		_facetCounts = new ArrayList<>(facetCounts);
	}

	@Nonnull
	public ImmutableList<SearchFacetCountEntry<M>> getFacetCounts() {
		// A new immutable copy on each call. ImmutableList rejects null elements, so the list must
		// not hold null entries.
		return ImmutableList.copyOf(_facetCounts);
	}

	/**
	 * One value of the facet with its count.
	 *
	 * @param <M> the kind of the model
	 */
	public static class SearchFacetCountEntry<M> implements IsSerializable {

		private M _facetModel;

		private long _count;

		/** For GWT serialization. */
		protected SearchFacetCountEntry() {
		}

		public SearchFacetCountEntry(@Nullable final M facetModel, final long count) {
			_facetModel = facetModel;
			_count = count;
		}

		/** @return the model of the value, null where it is no longer known */
		@CheckForNull
		public M getFacetModel() {
			return _facetModel;
		}

		public long getCount() {
			return _count;
		}
	}
}
