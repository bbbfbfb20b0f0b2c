/*
 * Supplies the single-select modification-date filter on the search result page: one "all" link
 * and five time-range links. Each link carries a static facet, and the base class turns a chosen
 * facet into a subfilter through getSubfilterForFacet, which reads the facet-to-subfilter map. The
 * current selection is read from the search parameters, and the filter applies to every search.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.searchnew.shared.model.ModificationDateSubFilter;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacet;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;

/**
 * A {@link AbstractSingleSelectSubFilterDataProvider} for modification date subfilters.
 * 
 */
public class ModificationDateSubFilterDataProvider
    extends AbstractSingleSelectSubFilterDataProvider<StaticSearchFacet> {

    /**
     * Holds five entries, one per time range. MODIFY_DATE_ALL has no entry, so looking it up
     * returns null.
     */
    private static final ImmutableMap<StaticSearchFacet, ModificationDateSubFilter> SUBFILTER_BY_FACET =
        ImmutableMap.of(StaticSearchFacet.MODIFY_DATE_LAST_HOUR,
            ModificationDateSubFilter.LAST_HOUR, StaticSearchFacet.MODIFY_DATE_LAST_24HOURS,
            ModificationDateSubFilter.LAST_24HOURS, StaticSearchFacet.MODIFY_DATE_LAST_WEEK,
            ModificationDateSubFilter.LAST_WEEK, StaticSearchFacet.MODIFY_DATE_LAST_MONTH,
            ModificationDateSubFilter.LAST_MONTH, StaticSearchFacet.MODIFY_DATE_LAST_YEAR,
            ModificationDateSubFilter.LAST_YEAR);

    /**
     * Links are passed in display order, "all" first, then hour, 24 hours, week, month and year.
     * Only the "all" link passes true as the final argument.
     */
    @Override
    public void withSelectionLinks(final SubFilter currentlySelected,
                                   final AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<StaticSearchFacet> callback) {
        // create the filterlinks for all modify date subfilters
        callback.setSelections(ImmutableList.of(
            createSingleSelectionLink(IconType.GLOBE, I18nMediator.BASIC_CONSTANTS.all(), currentlySelected,
                StaticSearchFacet.MODIFY_DATE_ALL, true),
            createSingleSelectionLink(IconType.FILTER, SEARCH_CONSTANTS.documentModifyDateFilterLastHour(),
                currentlySelected, StaticSearchFacet.MODIFY_DATE_LAST_HOUR, false),
            createSingleSelectionLink(IconType.FILTER, SEARCH_CONSTANTS.documentModifyDateFilterLast24Hours(),
                currentlySelected, StaticSearchFacet.MODIFY_DATE_LAST_24HOURS, false),
            createSingleSelectionLink(IconType.FILTER, SEARCH_CONSTANTS.documentModifyDateFilterLastWeek(),
                currentlySelected, StaticSearchFacet.MODIFY_DATE_LAST_WEEK, false),
            createSingleSelectionLink(IconType.FILTER, SEARCH_CONSTANTS.documentModifyDateFilterLastMonth(),
                currentlySelected, StaticSearchFacet.MODIFY_DATE_LAST_MONTH, false),
            createSingleSelectionLink(IconType.FILTER, SEARCH_CONSTANTS.documentModifyDateFilterLastYear(),
                currentlySelected, StaticSearchFacet.MODIFY_DATE_LAST_YEAR, false)));
    }

    @Override
    protected SubFilter getCurrentSelection(final SearchParameters searchParameters) {
        // The selected subfilter is taken straight from the search parameters, so the highlighted
        // link follows the active search.
        return searchParameters.getModificationDateSubfilter();
    }

    @Override
    public boolean isFilterApplicable(final SearchParameters searchParameters) {
        // Returns true for any parameters, so this filter is shown for every search.
        return true;
    }

    @Override
    public SubFilterSelector getSubFilterSelector() {
        // Starts from all subfilters and drops only the modification-date one.
        return SubFilterSelector.selectAll().skipModificationDateSubFilter();
    }

    @Override
    public String getFilterHeader() {
        return SEARCH_CONSTANTS.documentModifyDateFilterHeader();
    }

    @Override
    protected SubFilter getSubfilterForFacet(final StaticSearchFacet searchFacet) {
        // For MODIFY_DATE_ALL this yields null, because the map has no key for it.
        return SUBFILTER_BY_FACET.get(searchFacet);
    }

}
