/*
 * Supplies the person role facet to the multi-selection filter base class by overriding its hooks.
 * The selected role values come from the search parameters' person role subfilter, and new
 * selections are wrapped in a new PersonRoleSubFilter. Facet keys are used unchanged as selection
 * values, and their labels come from the host properties' role translation. The skip selector
 * picks every subfilter except the person role one.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.PersonRoleSubFilter;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacet;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * {@link MultipleSelectionFilterPresenter} data provider for the person role
 * subfilter.
 */
@ParametersAreNonnullByDefault
public class PersonRoleSubFilterDataProvider extends AbstractMultiSelectionDataProvider<String> {
    /**
     * Default constructor.
     *
     * @param searchConfigurationProvider
     *            SearchConfigurationprovider
     */
    public PersonRoleSubFilterDataProvider(final SearchConfigurationProvider searchConfigurationProvider) {
        super(searchConfigurationProvider);
    }

    @Override
    public String getFilterHeader() {
        // The header text comes from the search message bundle, not from configuration.
        return I18nMediator.SEARCH.personRoleFilterHeader();
    }

    @Override
    protected SearchFacet getSearchFacet() {
        // The fixed static person role facet is the only facet this provider serves.
        return StaticSearchFacet.PERSON_ROLE;
    }

    @Override
    public MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String> getSearchInSelectionSupport() {
        // Null here matches the false branch of the profile attribute provider's check, so this
        // filter provides no search-in-selection support object.
        return null;
    }

    @Override
    protected SearchFacetCounts.SearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<String>>> getSearchFacetCountsVisitor(
            final SearchParameters searchParameters) {
        // The visitor is seeded with the roles selected right now, read through
        // getCurrentlySelected.
        return new SimpleSearchFacetCountVisitor<String>(getCurrentlySelected(searchParameters)) {
            @Override
            protected String facetKeytoSelection(final String facetKey) {
                // Role facet keys already are the selection values, so no mapping is needed.
                return facetKey;
            }

            @Override
            protected String getLabel(final String selection) {
                // Each role key is turned into its display name through the host properties'
                // person role translation.
                return HostPropertiesMediator.getHostPropertiesBean().getPersonRolesTranslation().getDisplayName(selection);
            }
        };
    }

    @Override
    protected PersonRoleSubFilter createSubfilter(final ImmutableSet<String> newSelectionValues) {
        // The new set replaces the old selection as a whole; the previous subfilter is not merged
        // in.
        return new PersonRoleSubFilter(newSelectionValues);
    }

    @Override
    protected ImmutableSet<String> getCurrentlySelected(final SearchParameters searchParameters) {
        final PersonRoleSubFilter personRoleSubfilter = searchParameters.getPersonRoleSubfilter();
        // With no person role subfilter in the parameters, the result is an empty set, meaning
        // nothing is selected.
        return personRoleSubfilter != null ? personRoleSubfilter.getFilterValues() : ImmutableSet.<String> of();
    }

    @Override
    protected SubFilterSelector getSkipCurrentSubFilterSelector() {
        // Starts from all subfilters and removes only the person role one.
        return SubFilterSelector.selectAll().skipPersonRoleSubFilter();
    }
}
