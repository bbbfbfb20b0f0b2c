/*
 * Provides the three links of the archive filter (all, non-archived, archived) and decides from
 * the current filter type and the per-entity-type client configuration whether the filter is
 * shown. Each facet is translated to an archive subfilter through a fixed map. The links are built
 * synchronously and handed straight to the presenter's callback.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterTypeVisitor;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacet;
import de.braretix.onx.searchnew.shared.model.SubFilter;
import de.braretix.onx.searchnew.shared.model.SubFilterSelector;

import javax.annotation.Nonnull;

public class ArchiveSubFilterDataProvider
        extends AbstractSingleSelectSubFilterDataProvider<StaticSearchFacet> {

    /**
     * Only two facets are mapped; ARCHIVE_ALL has no entry, so looking it up yields null, meaning
     * no archive subfilter.
     */
    private static final ImmutableMap<StaticSearchFacet, ArchiveSubFilter> SUBFILTER_BY_FACET = ImmutableMap.of(
            StaticSearchFacet.ARCHIVE_NON_ARCHIVED, ArchiveSubFilter.NON_ARCHIVED,
            StaticSearchFacet.ARCHIVE_ARCHIVED, ArchiveSubFilter.ARCHIVED);

    @Override
    public void withSelectionLinks(
            final SubFilter currentlySelected,
            final AbstractSingleSelectionFilterPresenter.SelectionLinksAvailableCallback<StaticSearchFacet> callback) {
        // The callback is invoked before this method returns. The links keep the order All,
        // non-archived, archived, and only All gets true as its last argument.
        callback.setSelections(ImmutableList.of(
                createSingleSelectionLink(IconType.GLOBE, I18nMediator.BASIC_CONSTANTS.all(),
                        currentlySelected, StaticSearchFacet.ARCHIVE_ALL, true),
                createSingleSelectionLink(IconType.EYE_OPEN, SEARCH_CONSTANTS.archiveFilterNonArchived(),
                        currentlySelected, StaticSearchFacet.ARCHIVE_NON_ARCHIVED, false),
                createSingleSelectionLink(IconType.HDD, SEARCH_CONSTANTS.archiveFilterArchived(),
                        currentlySelected, StaticSearchFacet.ARCHIVE_ARCHIVED, false)
        ));
    }

    @Override
    protected SubFilter getCurrentSelection(final SearchParameters searchParameters) {
        // The archive subfilter held in the parameters is what decides which link counts as
        // currently selected.
        return searchParameters.getArchiveSubfilter();
    }

    @Override
    public boolean isFilterApplicable(final SearchParameters searchParameters) {
        // Default filter type: never shown. All, microblogs and documents: shown if any active
        // entity type enables the archive filter. A single entity type: shown only if that type's
        // own config enables it.
        return searchParameters.getFilterTypeOrAll().accept(new FilterTypeVisitor<Boolean>() {
            @Nonnull
            @Override
            public Boolean visitDefault() {
                return Boolean.FALSE;
            }

            @Override
            public Boolean visitAll() {
                return existsEntityTypeWithShowArchiveSearchFilter();
            }

            @Override
            public Boolean visitEntity(final EntityType entityType) {
                final ClientEntityConfig entityConfig = HostPropertiesMediator.getClientEntityConfig(entityType);
                return entityConfig.isShowArchiveSearchFilter();
            }

            @Override
            public Boolean visitMicroblogs() {
                return existsEntityTypeWithShowArchiveSearchFilter();
            }

            @Nonnull
            private Boolean existsEntityTypeWithShowArchiveSearchFilter() {
                // Returns at the first entity type that enables the filter. An empty list of
                // active types gives false.
                for (final EntityType entityType : HostPropertiesMediator.getHostPropertiesBean()
                        .getActiveOrderedEntityTypes()) {
                    if (HostPropertiesMediator.getClientEntityConfig(entityType).isShowArchiveSearchFilter()) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
            }

            @Override
            public Boolean visitDocuments() {
                return existsEntityTypeWithShowArchiveSearchFilter();
            }
        });
    }

    @Override
    protected SubFilterSelector getSubFilterSelector() {
        // Selects every subfilter except the archive one.
        return SubFilterSelector.selectAll().skipArchiveSubFilter();
    }

    @Override
    public String getFilterHeader() {
        return SEARCH_CONSTANTS.archiveFilterHeader();
    }

    @Override
    protected SubFilter getSubfilterForFacet(final StaticSearchFacet searchFacet) {
        // Returns null for ARCHIVE_ALL, since that facet is not in the map.
        return SUBFILTER_BY_FACET.get(searchFacet);
    }

}
