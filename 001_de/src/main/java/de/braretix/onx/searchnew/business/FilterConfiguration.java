package de.braretix.onx.searchnew.business;

import javax.annotation.Nonnull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

/**
 * The filter types that the search offers, in the order that clients show them.
 */
@Service
public class FilterConfiguration {

	private final SearchService _searchService;

	@Autowired
	public FilterConfiguration(@Nonnull final SearchService searchService) {
		_searchService = searchService;
	}

	/**
	 * @return {@link StaticFilterType#ALL}, then the filter types that the index holds
	 */
	@Nonnull
	public ImmutableSet<FilterType> getOrderedFilterTypes() {
		// ImmutableSet keeps the first insertion of each element, so ALL stays first even when the
		// index also reports it, and a type reported twice appears once.
		return ImmutableSet.<FilterType>builder().add(StaticFilterType.ALL).addAll(_searchService.getAllFilterTypes()).build();
	}
}
