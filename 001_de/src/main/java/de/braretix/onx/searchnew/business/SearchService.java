package de.braretix.onx.searchnew.business;

import javax.annotation.Nonnull;

import org.springframework.stereotype.Service;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

/**
 * The search of the platform over its index ({@link SearchIndexService}).
 */
@Service
public class SearchService {

	/** The filter types that the index holds documents of. */
	@Nonnull
	public ImmutableSet<FilterType> getAllFilterTypes() {
		return ImmutableSet.of(StaticFilterType.PROFILES, StaticFilterType.WORKSTREAMS);
	}
}
