package de.braretix.mobile.api.legacy.util;

import com.google.common.collect.ImmutableSet;

import de.braretix.mobile.api.legacy.model.EventFilter;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.DateSubFilter;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

@Component("MobileSearchUtil")
@ParametersAreNonnullByDefault
public class SearchUtil {

    @Nonnull
    public SortType getSortType(EventFilter eventFilter) {
        // Past events sort newest first; future and any other filter values sort oldest first.
        return eventFilter == EventFilter.PAST ? SortType.TIME_DESCENDING : SortType.TIME_ASCENDING;
    }

    @Nonnull
    public ImmutableSet<SubFilter> getSubFilters() {
        return ImmutableSet.of(ArchiveSubFilter.NON_ARCHIVED);
    }

    @Nonnull
    public ImmutableSet<SubFilter> getSubFilters(EventFilter eventFilter) {
        ImmutableSet.Builder<SubFilter> subFilters = ImmutableSet.builder();
        subFilters.addAll(getSubFilters());

        if (eventFilter == EventFilter.FUTURE) {
            subFilters.add(DateSubFilter.FUTURE);
        }
        if (eventFilter == EventFilter.PAST) {
            subFilters.add(DateSubFilter.PAST);
        }

        return subFilters.build();
    }

}
