/*
 * Derives search sort order and sub-filters for entity listings, choosing time-based settings only
 * for event types. The DurationFilter overloads convert through the enum constant's name into an
 * EventFilter. Every DurationFilter constant therefore needs an EventFilter constant of the same
 * name, or valueOf throws IllegalArgumentException. Every sub-filter set starts with the
 * non-archived filter, and an event filter of PAST or FUTURE adds the matching date filter.
 */
package de.braretix.mobile.api.legacy.util;

import com.google.common.collect.ImmutableSet;

import de.braretix.connect.api.common.model.DurationFilter;
import de.braretix.mobile.api.legacy.model.EventFilter;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.DateSubFilter;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("MobileSearchUtil")
@ParametersAreNonnullByDefault
public class SearchUtil {

    private final EntityConfigService _entityConfigService;

    @Autowired
    public SearchUtil(EntityConfigService entityConfigService) {
        _entityConfigService = entityConfigService;
    }

    /**
     * A type is an event whenever its configured duration time option is anything but OFF.
     */
    public boolean isEvent(EntityType entityType) {
        return _entityConfigService.getDurationTimeOption(entityType) != EntityDurationTimeOption.OFF;
    }

    /**
     * Events sort by time as their duration filter says; all other types sort alphabetically.
     */
    @Nonnull
    public SortType getSortType(EntityType entityType, DurationFilter durationFilter) {
        return isEvent(entityType) ? getSortType(durationFilter) : SortType.ALPHABETICAL;
    }

    @Nonnull
    public SortType getSortType(DurationFilter durationFilter) {
        // Conversion is by constant name only; for example, a DurationFilter constant named PAST
        // becomes EventFilter.PAST and so sorts TIME_DESCENDING.
        return getSortType(EventFilter.valueOf(durationFilter.name()));
    }

    /**
     * Events get the date sub-filter of their duration filter; all other types only the non-archived one.
     */
    @Nonnull
    public ImmutableSet<SubFilter> getSubFilters(EntityType entityType, DurationFilter durationFilter) {
        return isEvent(entityType) ? getSubFilters(durationFilter) : getSubFilters();
    }

    @Nonnull
    public ImmutableSet<SubFilter> getSubFilters(DurationFilter durationFilter) {
        return getSubFilters(EventFilter.valueOf(durationFilter.name()));
    }

    @Nonnull
    public SortType getSortType(EventFilter eventFilter) {
        // Only PAST sorts newest first; every other event filter value sorts ascending by time.
        return eventFilter == EventFilter.PAST ? SortType.TIME_DESCENDING : SortType.TIME_ASCENDING;
    }

    @Nonnull
    public ImmutableSet<SubFilter> getSubFilters() {
        return ImmutableSet.of(ArchiveSubFilter.NON_ARCHIVED);
    }

    @Nonnull
    public ImmutableSet<SubFilter> getSubFilters(EventFilter eventFilter) {
        ImmutableSet.Builder<SubFilter> subFilters = ImmutableSet.builder();
        // The non-archived filter is always included, so events are limited the same way as other
        // types before any date filter is added.
        subFilters.addAll(getSubFilters());

        // Example: FUTURE yields NON_ARCHIVED plus the FUTURE date sub-filter, while a value other
        // than FUTURE or PAST yields only NON_ARCHIVED, with no date limit.
        if (eventFilter == EventFilter.FUTURE) {
            subFilters.add(DateSubFilter.FUTURE);
        }
        if (eventFilter == EventFilter.PAST) {
            subFilters.add(DateSubFilter.PAST);
        }

        return subFilters.build();
    }

}
