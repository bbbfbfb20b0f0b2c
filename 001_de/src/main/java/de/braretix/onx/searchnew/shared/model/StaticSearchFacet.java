/*
 * Fixed facets, each one value of a kind (archive, date, block, modification date) or a tag or
 * person role facet. A facet's name is its constant's name. Whether it is offered depends on its
 * kind and the search configuration. Only MODIFY_DATE facets apply when no filter type is chosen.
 * For a chosen filter type, applyForFilterType wraps applies in a predicate that rejects null.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * The facets that every platform has: archive state, duration (coming or past), blocked persons, time of the
 * last change (the values of each facet, with ALL for no restriction), tags and person roles.
 */
public enum StaticSearchFacet implements SearchFacet {
	ARCHIVE_ALL(Kind.ARCHIVE),
	ARCHIVE_NON_ARCHIVED(Kind.ARCHIVE),
	ARCHIVE_ARCHIVED(Kind.ARCHIVE),
	DATE_ALL(Kind.DATE),
	DATE_FUTURE(Kind.DATE),
	DATE_PAST(Kind.DATE),
	BLOCK_ALL(Kind.BLOCK),
	BLOCK_NON_BLOCKED(Kind.BLOCK),
	BLOCK_BLOCKED(Kind.BLOCK),
	MODIFY_DATE_ALL(Kind.MODIFY_DATE),
	MODIFY_DATE_LAST_HOUR(Kind.MODIFY_DATE),
	MODIFY_DATE_LAST_24HOURS(Kind.MODIFY_DATE),
	MODIFY_DATE_LAST_WEEK(Kind.MODIFY_DATE),
	MODIFY_DATE_LAST_MONTH(Kind.MODIFY_DATE),
	MODIFY_DATE_LAST_YEAR(Kind.MODIFY_DATE),
	TAG(Kind.TAG),
	PERSON_ROLE(Kind.PERSON_ROLE);

	/** The property that a facet counts by. */
	private enum Kind {
		ARCHIVE,
		DATE,
		BLOCK,
		MODIFY_DATE,
		TAG,
		PERSON_ROLE
	}

	private final Kind _kind;

	private StaticSearchFacet(final Kind kind) {
		_kind = kind;
	}

	@Override
	public String getFacetName() {
		return name();
	}

	@Override
	public boolean applyWithoutFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		// Only the modification date facets apply without a filter type. For example,
		// MODIFY_DATE_LAST_WEEK gives true and TAG gives false, whatever the configuration.
		return _kind == Kind.MODIFY_DATE;
	}

	@Override
	public Predicate<FilterType> applyForFilterType(@Nonnull final SearchConfigurationProvider configuration) {
		return new Predicate<FilterType>() {
			@Override
			public boolean apply(@Nullable final FilterType filterType) {
				return filterType != null && applies(configuration, filterType);
			}
		};
	}

	private boolean applies(final SearchConfigurationProvider configuration, final FilterType filterType) {
		// This is null when the filter type has no entity type, so the ARCHIVE and TAG cases check
		// it before asking the configuration about that type.
		final EntityType entityType = FilterTypes.TO_ENTITY_TYPE.apply(filterType);
		switch (_kind) {
			case ARCHIVE:
				// Since && binds tighter than ||, DOCUMENTS always gets the archive facets. Other
				// filter types get them only with an entity type whose archive filter the
				// configuration shows.
				return filterType == StaticFilterType.DOCUMENTS
						|| entityType != null && configuration.isShowArchivedSearchFilter(entityType);
			case DATE:
				return configuration.isDurationTimeActivated(filterType);
			case BLOCK:
				return filterType == StaticFilterType.PROFILES;
			case TAG:
				return filterType == StaticFilterType.DOCUMENTS ? configuration.isShowTagSearchFilterForDocuments()
						: entityType != null && configuration.isShowTagSearchFilterForEntities(entityType);
			case PERSON_ROLE:
				return filterType == StaticFilterType.PROFILES && configuration.isShowPersonRoleFilter();
			// MODIFY_DATE lands here, so its facets apply for every non-null filter type.
			default:
				return true;
		}
	}
}
