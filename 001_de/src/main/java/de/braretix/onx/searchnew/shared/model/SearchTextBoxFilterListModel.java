package de.braretix.onx.searchnew.shared.model;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The filters the search box offers, in their order, and the one chosen when the user has none of his own.
 */
public class SearchTextBoxFilterListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * LinkedHashMap keeps the filters in the order given, which is the order the box offers them.
	 */
	private LinkedHashMap<SearchTextBoxFilterId, SearchTextBoxFilterModel> _filters = new LinkedHashMap<SearchTextBoxFilterId, SearchTextBoxFilterModel>();
	private SearchTextBoxFilterId _defaultfilter;

	/** No filters. */
	public SearchTextBoxFilterListModel() {
	}

	/**
	 * @param filters the filters by their id, in their order
	 * @param defaultfilter the filter used when the user has chosen none, null for the built-in default
	 */
	public SearchTextBoxFilterListModel(@Nonnull final Map<SearchTextBoxFilterId, SearchTextBoxFilterModel> filters,
			@Nullable final SearchTextBoxFilterId defaultfilter) {
		// Copies, so later changes to the caller's map do not show here.
		_filters = new LinkedHashMap<SearchTextBoxFilterId, SearchTextBoxFilterModel>(filters);
		_defaultfilter = defaultfilter;
	}

	/** @return the filters by their id, in their order */
	@Nonnull
	public ImmutableMap<SearchTextBoxFilterId, SearchTextBoxFilterModel> getFilters() {
		// ImmutableMap.copyOf keeps that order; it throws on a null key or value.
		return ImmutableMap.copyOf(_filters);
	}

	/** @return the filter used when the user has chosen none, null for the built-in default */
	@CheckForNull
	public SearchTextBoxFilterId getDefaultfilter() {
		return _defaultfilter;
	}
}
