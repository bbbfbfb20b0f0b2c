package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;

import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityStatusId;
import de.braretix.onx.container.shared.model.EntityType;

/**
 * The configuration that searches follow: which filters are shown per entity type and, from it, the
 * default sort type and sub filters of a filter type and the sort types it supports.
 */
public interface SearchConfigurationProvider {

	/** @return the entity types of the platform that are active, in their configured order */
	@Nonnull
	ImmutableList<EntityType> getActiveEntityTypes();

	/**
	 * Asked per entity type. The result must not be null.
	 */
	@Nonnull
	EntityDurationTimeOption getDurationTimeOption(@Nonnull EntityType type);

	/**
	 * Whether searches of the type offer a filter by entity status.
	 */
	boolean isShowEntityStatusSearchFilter(@Nonnull EntityType entityType);

	/**
	 * Whether searches of the type offer an archived filter. Which statuses count as archived
	 * comes from getEntityStatusByArchivedFlag.
	 */
	boolean isShowArchivedSearchFilter(@Nonnull EntityType entityType);

	/** @return the entity statuses of the type by whether they count as archived */
	@Nonnull
	ImmutableSetMultimap<Boolean, EntityStatusId> getEntityStatusByArchivedFlag(@Nonnull EntityType entityType);

	/**
	 * The tag filter is switched per entity type for entities, and once for all documents.
	 */
	boolean isShowTagSearchFilterForEntities(@Nonnull EntityType entityType);

	boolean isShowTagSearchFilterForDocuments();

	/**
	 * SearchContextFacet applies exactly when this is true, with or without a filter type.
	 */
	boolean isShowSearchContextFilter();

	/**
	 * Whether searches offer a filter by person roles.
	 */
	boolean isShowPersonRoleFilter();

	/** @return whether the results of the filter type have a duration (start and end) to filter by */
	boolean isDurationTimeActivated(@CheckForNull FilterType filterType);

	/** @return the sort type that a search of the filter type starts with */
	@Nonnull
	SortType getDefaultSortType(@CheckForNull FilterType filterType);

	/** @return the sub filters that a search of the filter type starts with */
	@Nonnull
	ImmutableSet<SubFilter> getDefaultSubfilter(@CheckForNull FilterType filterType);

	/** @return whether the results of the filter type can be sorted so */
	boolean isSortTypeSupported(@CheckForNull FilterType filterType, @Nonnull SortType sortType);
}
