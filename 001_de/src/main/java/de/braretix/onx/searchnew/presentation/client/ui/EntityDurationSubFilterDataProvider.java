/*
 * Supplies the single-select period filter for search, with three choices (all, upcoming and
 * past), each tied to a static facet. The chosen facet is turned into a date sub-filter. The
 * filter applies only when the search parameters report an activated duration-time filter under
 * the client search configuration, and it reads the current choice from the parameters' date
 * sub-filter.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.DateSubFilter;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacet;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;

public class EntityDurationSubFilterDataProvider extends AbstractSingleSelectSubFilterDataProvider<StaticSearchFacet> {

    private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

    /**
     * Only future and past have entries, so get returns null for DATE_ALL and for any other facet.
     */
    private static final ImmutableMap<StaticSearchFacet, DateSubFilter> SUBFILTER_BY_FACET = ImmutableMap
            .of(
                    StaticSearchFacet.DATE_FUTURE, DateSubFilter.FUTURE,
                    StaticSearchFacet.DATE_PAST, DateSubFilter.PAST);

    @Override
    public void withSelectionLinks(SubFilter currentlySelected,
            AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<StaticSearchFacet> callback) {
        // The links come in a fixed order (all, upcoming, past), and only the all entry passes
        // true as its last flag.
        callback.setSelections(ImmutableList.of(
                createSingleSelectionLink(IconType.GLOBE, BASIC.all(), currentlySelected, StaticSearchFacet.DATE_ALL, true),
                createSingleSelectionLink(IconType.FILTER, BASIC.upcoming(), currentlySelected, StaticSearchFacet.DATE_FUTURE, false),
                createSingleSelectionLink(IconType.FILTER, BASIC.past(), currentlySelected, StaticSearchFacet.DATE_PAST, false)));
    }

    @Override
    protected SubFilter getCurrentSelection(SearchParameters searchParameters) {
        return searchParameters.getDateSubfilter();
    }

    @Override
    public boolean isFilterApplicable(SearchParameters searchParameters) {
        return searchParameters.hasDurationTimeActivatedFilter(ClientSearchConfigurationProvider.INSTANCE);
    }

    @Override
    public SubFilterSelector getSubFilterSelector() {
        // Selects every sub-filter except the date sub-filter, which this provider reads and sets
        // itself.
        return SubFilterSelector.selectAll().skipDateSubFilter();
    }

    @Override
    public String getFilterHeader() {
        // SEARCH_CONSTANTS is not declared in this class, so it comes from the superclass.
        return SEARCH_CONSTANTS.periodFilterHeader();
    }

    @Override
    protected SubFilter getSubfilterForFacet(StaticSearchFacet searchFacet) {
        // Example: DATE_PAST maps to DateSubFilter.PAST, and DATE_ALL maps to null.
        return SUBFILTER_BY_FACET.get(searchFacet);
    }

}
