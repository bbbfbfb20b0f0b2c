/*
 * Builds the multi-selection filter for one translated profile attribute, so each instance serves
 * its own attribute. The constructor builds a ProfileAttributeSearchFacet from the attribute's
 * name. That facet's name is then the key used to read the current subfilter from the search
 * parameters, to create replacement subfilters and to exclude this attribute in the skip selector.
 * Header, labels and search-in-selection support all come from the attribute itself.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.searchnew.presentation.client.MultiSelectionFilterLink;
import de.braretix.onx.searchnew.shared.model.ProfileAttributeSearchFacet;
import de.braretix.onx.searchnew.shared.model.ProfileAttributeSubFilter;
import de.braretix.onx.searchnew.shared.model.SearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.SearchFacet;
import de.braretix.onx.searchnew.shared.model.SearchFacetCounts;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;
import de.braretix.onx.searchnew.shared.model.TranslatedProfileAttributeFacet;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * {@link MultipleSelectionFilterPresenter} data provider for the profile
 * attribute subfilter.
 */
@ParametersAreNonnullByDefault
public class ProfileAttributeSubFilterDataProvider extends AbstractMultiSelectionDataProvider<String> {
    /** The translated profile attribute this filter is for. */
    private final TranslatedProfileAttributeFacet _attribute;

    /** The search facet. */
    private final ProfileAttributeSearchFacet _searchFacet;

    /**
     * Default constructor.
     *
     * @param attribute
     *            FacetAttribute
     * @param searchConfigurationProvider
     *            SearchConfigurationProvider
     */
    public ProfileAttributeSubFilterDataProvider(final TranslatedProfileAttributeFacet attribute,
            final SearchConfigurationProvider searchConfigurationProvider) {
        // The attribute and the facet are fixed for the provider's lifetime. Every lookup below
        // relies on the same facet name.
        super(searchConfigurationProvider);
        this._attribute = attribute;
        // The facet is keyed by the attribute's raw name, not its translated name, so this name
        // must match the one used in the search parameters' profile attribute subfilters.
        this._searchFacet = new ProfileAttributeSearchFacet(attribute.getName());
    }

    @Override
    public String getFilterHeader() {
        // The header is the attribute's translated name, so it changes per attribute instance.
        return this._attribute.getI18nName();
    }

    @Override
    public MultipleSelectionFilterPresenter.SearchInSelectionsSupport<String> getSearchInSelectionSupport() {
        // Support is created only when the attribute allows searching within its selections;
        // otherwise null is returned.
        return this._attribute.isSearchInSelectionSupported() ? createDefaultSearchInSelectionSupport() : null;
    }

    @Override
    protected SearchFacetCounts.SearchFacetCountsVisitor<ImmutableList<MultiSelectionFilterLink<String>>> getSearchFacetCountsVisitor(
            final SearchParameters searchParameters) {
        // A highlighting visitor is used here, seeded with the currently selected values; only the
        // label lookup is overridden.
        return new HighlightingSearchFacetCountVisitor(getCurrentlySelected(searchParameters)) {
            @Override
            protected String getLabel(final String selection) {
                // The outer instance's attribute translates each raw value into its display value.
                return ProfileAttributeSubFilterDataProvider.this._attribute.getI18nValue(selection);
            }
        };
    }

    @Override
    protected SearchFacet getSearchFacet() {
        return this._searchFacet;
    }

    @Override
    protected ImmutableSet<String> getCurrentlySelected(final SearchParameters searchParameters) {
        // The subfilter is looked up by this facet's name, so several attribute providers can
        // share one SearchParameters without mixing their selections.
        final ProfileAttributeSubFilter subfilter = searchParameters
                .getProfileAttributeSubFilter(this._searchFacet.getName());
        // When this attribute has no subfilter, the result is an empty set, meaning nothing is
        // selected.
        return subfilter != null ? subfilter.getFilterValues() : ImmutableSet.<String> of();
    }

    @Override
    protected SubFilter createSubfilter(final ImmutableSet<String> newSelection) {
        // The replacement subfilter carries the facet name, so it targets this attribute only.
        return new ProfileAttributeSubFilter(this._searchFacet.getName(), newSelection);
    }

    @Override
    protected SubFilterSelector getSkipCurrentSubFilterSelector() {
        // Every subfilter is selected except this attribute's own profile attribute subfilter.
        return SubFilterSelector.selectAll().skipProfileAttributeSubFilter(this._searchFacet.getName());
    }
}
