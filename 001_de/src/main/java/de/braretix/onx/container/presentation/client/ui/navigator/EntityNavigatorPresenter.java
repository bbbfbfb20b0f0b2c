/*
 * Builds the navigator view for an entity and normalizes search parameters before the view sees
 * them. Both the constructor and onSearchParametersChanged pass through createParameters, which
 * fills defaults from the entity type's config. The constructor handles the case of no parameters
 * at all by starting a fresh search rooted at the entity.
 */
package de.braretix.onx.container.presentation.client.ui.navigator;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityNavigatorPresenter implements EntityNavigatorView.Presenter {
    private final ClientFactory _clientFactory;
    private final EntityNavigatorView _view;
    private final EntityInfo _entity;

    public EntityNavigatorPresenter(final ClientFactory clientFactory, final EntityInfo entity,
            @Nullable final SearchParameters searchParameters) {
        _clientFactory = clientFactory;
        _entity = entity;

        // The type's hierarchy filter types go to the view; their first entry is also the default
        // filter in createParameters.
        final ClientEntityConfig config = _clientFactory.entityFactory().entityConfig(_entity.getType());
        final ImmutableSet<FilterType> navigatorFilterTypes = config.getHierarchyFilterTypes();

        final SearchParameters parameters = createParameters(searchParameters);
        _view = new EntityNavigatorViewImpl(_clientFactory, parameters, navigatorFilterTypes, entity);
    }

    @Override
    public EntityNavigatorView getView() {
        return _view;
    }

    @Nonnull
    private SearchParameters createParameters(@Nullable final SearchParameters params) {
        final ClientEntityConfig config = _clientFactory.entityFactory().entityConfig(_entity.getType());
        final ImmutableSet<FilterType> navigatorFilterTypes = config.getHierarchyFilterTypes();
        // The first configured type is the default; if the config lists none, the default filter
        // is null.
        final FilterType defaultFilter = Iterables.getFirst(navigatorFilterTypes, null);
        final SortType defaultSortType = config.getNavigatorSortType();

        // No parameters: a new search with empty text in entity context on this entity, with the
        // default filter, sort type and facets. The default subfilter and the entity history token
        // are then applied.
        if (params == null) {
            return new SearchParameters("", defaultFilter,
                    SearchContext.ENTITY, (GlobalId) _entity.getId(), null,
                    defaultSortType, null,
                    SearchProviderId.JUCO_ID,
                    StaticSearchFacetParameters.DEFAULT_FACETS, true,
                    _entity.getType())
                    .withDefaultSubfilter(ClientSearchConfigurationProvider.INSTANCE)
                    .withHistoryToken(HistoryToken.ENTITY);
        } else {
            // Given parameters keep any filter and sort they already have; only missing ones are
            // filled. Subfilter and history token are left as given.
            SearchParameters result = params;
            if (result.getFilterType() == null) {
                result = result.withFilter(defaultFilter);
            }
            if (result.getSortType() == null) {
                result = result.withSortType(defaultSortType);
            }
            // The navigator flag and root entity type are set on every given parameter set, so
            // they hold even after the parameters come back from the UI.
            return result.isNavigatorSearch(true).withNavigatorRootEntityType(_entity.getType());
        }
    }

    /**
     * Normalizes before forwarding, so a change without filter or sort still reaches the view with
     * defaults.
     */
    @Override
    public void onSearchParametersChanged(final SearchParameters newParameters) {
        final SearchParameters parameters = createParameters(newParameters);
        _view.onSearchParametersChanged(parameters);
    }
}
