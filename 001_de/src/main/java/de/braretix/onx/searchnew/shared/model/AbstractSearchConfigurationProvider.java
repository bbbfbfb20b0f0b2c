/*
 * Implements SearchConfigurationProvider by passing a FilterType through visitors to get its
 * default sort type, its default sub filters and whether a sort type is supported. Entity filter
 * types are mapped to their EntityType by FilterTypes.TO_ENTITY_TYPE. The duration time option of
 * that type, from getDurationTimeOption, decides every time-based answer, and
 * isShowArchivedSearchFilter decides the archive sub filter. The active entity types are fixed at
 * construction.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * Derives the defaults of the filter types from the per-type settings that a subclass reads: entities
 * with a duration start with the coming ones, sorted by time; entities and documents with an archive
 * start with the not archived ones; persons start with the not blocked ones, sorted by name.
 */
public abstract class AbstractSearchConfigurationProvider implements SearchConfigurationProvider {

	private final ImmutableList<EntityType> _activeEntityTypes;

	protected AbstractSearchConfigurationProvider(@Nonnull final Iterable<EntityType> activeOrderedEntityTypes) {
		// copyOf keeps the given order and copies the elements, so later changes to the passed
		// Iterable do not show in getActiveEntityTypes.
		_activeEntityTypes = ImmutableList.copyOf(activeOrderedEntityTypes);
	}

	@Override
	public ImmutableList<EntityType> getActiveEntityTypes() {
		return _activeEntityTypes;
	}

	@Override
	public boolean isDurationTimeActivated(@CheckForNull final FilterType filterType) {
		final EntityType entityType = FilterTypes.TO_ENTITY_TYPE.apply(filterType);
		// A filter type that maps to no entity type gives false without reading any duration
		// option; otherwise any option except OFF gives true.
		return entityType != null && getDurationTimeOption(entityType) != EntityDurationTimeOption.OFF;
	}

	@Override
	public SortType getDefaultSortType(@CheckForNull final FilterType filterType) {
		// With no filter type the sort falls back to relevance before any visitor runs.
		if (filterType == null) {
			return SortType.RELEVANCE;
		}
		// The all filter sorts by relevance, profiles alphabetically and microblogs newest first;
		// visitDefault gives activity.
		return filterType.accept(new FilterTypeVisitor<SortType>() {
			@Override
			public SortType visitDefault() {
				return SortType.ACTIVITY;
			}

			@Override
			public SortType visitAll() {
				return SortType.RELEVANCE;
			}

			@Override
			public SortType visitProfiles() {
				return SortType.ALPHABETICAL;
			}

			@Override
			public SortType visitMicroblogs() {
				return SortType.TIME_DESCENDING;
			}

			@Override
			public SortType visitEntity(final EntityType entityType) {
				// For an entity type with duration option OFF this gives ACTIVITY; with any other
				// option it gives TIME_ASCENDING.
				return isDurationTimeActivated(filterType) ? SortType.TIME_ASCENDING : SortType.ACTIVITY;
			}
		});
	}

	@Override
	public ImmutableSet<SubFilter> getDefaultSubfilter(@CheckForNull final FilterType filterType) {
		if (filterType == null) {
			return ImmutableSet.of();
		}
		return filterType.accept(new FilterTypeVisitor<ImmutableSet<SubFilter>>() {
			@Override
			public ImmutableSet<SubFilter> visitDefault() {
				return ImmutableSet.of();
			}

			@Override
			public ImmutableSet<SubFilter> visitProfiles() {
				return ImmutableSet.<SubFilter>of(BlockSubFilter.NON_BLOCKED);
			}

			@Override
			public ImmutableSet<SubFilter> visitDocuments() {
				return ImmutableSet.<SubFilter>of(ArchiveSubFilter.NON_ARCHIVED);
			}

			@Override
			public ImmutableSet<SubFilter> visitEntity(final EntityType entityType) {
				// Collects at most two sub filters: NON_ARCHIVED when the type shows the archive
				// filter, FUTURE when its duration option is on. A type with neither gets an empty
				// set, as visitDefault does.
				final ImmutableSet.Builder<SubFilter> result = ImmutableSet.builder();
				if (isShowArchivedSearchFilter(entityType)) {
					result.add(ArchiveSubFilter.NON_ARCHIVED);
				}
				if (isDurationTimeActivated(filterType)) {
					result.add(DateSubFilter.FUTURE);
				}
				return result.build();
			}
		});
	}

	@Override
	public boolean isSortTypeSupported(@CheckForNull final FilterType filterType, @Nonnull final SortType sortType) {
		// Relevance, activity and alphabetical are supported for every filter type. The two time
		// sorts are supported only where isDurationTimeActivated holds, and the two date sorts
		// only for documents.
		return sortType.accept(new SortType.Visitor<Boolean>() {
			@Override
			public Boolean visitActivity() {
				return Boolean.TRUE;
			}

			@Override
			public Boolean visitAlphabetical() {
				return Boolean.TRUE;
			}

			@Override
			public Boolean visitRelevance() {
				return Boolean.TRUE;
			}

			@Override
			public Boolean visitTimeAscending() {
				return isDurationTimeActivated(filterType);
			}

			@Override
			public Boolean visitTimeDescending() {
				return isDurationTimeActivated(filterType);
			}

			@Override
			public Boolean visitPublicationDate() {
				// Compared with ==, so only the StaticFilterType.DOCUMENTS constant itself
				// qualifies.
				return filterType == StaticFilterType.DOCUMENTS;
			}

			@Override
			public Boolean visitExpirationDate() {
				return filterType == StaticFilterType.DOCUMENTS;
			}
		}).booleanValue();
	}
}
