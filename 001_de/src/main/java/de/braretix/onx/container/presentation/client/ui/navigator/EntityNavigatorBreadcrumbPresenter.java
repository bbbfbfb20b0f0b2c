/*
 * Keeps a breadcrumb view in step with the navigator's search parameters by turning the context
 * entity and its ancestor ids into display items. The constructor seeds a cache with the shown
 * entity, creates the view through the client factory and renders once. Each later parameter
 * change takes the same path: ids missing from the cache are fetched in one batch, and then the
 * view is fed from the cache. The cache lives as long as the presenter, so an id that was loaded
 * or marked deleted is never requested again.
 */
package de.braretix.onx.container.presentation.client.ui.navigator;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.HashSet;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityNavigatorBreadcrumbPresenter implements EntityNavigatorBreadcrumbView.Presenter {

    private final EntityNavigatorBreadcrumbView _view;
    private final EntityId _entityId;
    /**
     * Display items keyed by entity id; entries are only ever added, including the deleted
     * placeholders made by getFromCacheOrDeleted.
     */
    private final Map<EntityId, EntityNavigatorBreadcrumbView.ContextHierarchyItem> _contextHierarchyItemCache = Maps.newHashMap();
    private final ClientFactory _clientFactory;

    public EntityNavigatorBreadcrumbPresenter(final ClientFactory clientFactory, final SearchParameters searchParameters,
            final EntityInfo entity) {
        _clientFactory = clientFactory;
        _entityId = entity.getId();
        // Seeding the shown entity means that parameters without a context id, where the context
        // falls back to this entity, need no lookup for it.
        _contextHierarchyItemCache.put(_entityId, new EntityNavigatorBreadcrumbView.ContextHierarchyItem(_entityId, entity.getName(), entity.isVisible()));
        _view = clientFactory.entityFactory().navigatorBreadcrumbView(_entityId, searchParameters);
        updateView(searchParameters);
    }

    /**
     * Uses the presenter's own entity when the parameters carry no context id.
     */
    @Nonnull
    private EntityId getContextId(final SearchParameters searchParameters) {
        final EntityId searchContextId = searchParameters.getContextEntityId();
        return searchContextId != null ? searchContextId : _entityId;
    }

    @Override
    public EntityNavigatorBreadcrumbView getView() {
        return _view;
    }

    /**
     * Collects the context id and every hierarchy id, drops those already cached, and either
     * renders at once or fetches the rest. Example: context C, hierarchy [A, B], cache holding E
     * and A gives a request for {B, C} only.
     */
    private void updateView(final SearchParameters searchParameters) {
        final EntityId searchContextId = searchParameters.getContextEntityId();
        final EntityId contextId = searchContextId != null ? searchContextId : _entityId;
        final ImmutableList<EntityId> contextHierarchy = searchParameters.getContextHierarchy();
        final HashSet<EntityId> neededInfoIds = Sets.newHashSet(contextId);
        neededInfoIds.addAll(contextHierarchy);
        neededInfoIds.removeAll(_contextHierarchyItemCache.keySet());
        // Every id is known, so rendering is synchronous with no server round trip.
        if (neededInfoIds.isEmpty()) {
            updateViewWithCache(contextHierarchy, contextId);
        } else {
            // Rendering happens only in handleSuccess, so the view changes after the lookup
            // returns; each callback renders with the hierarchy and context captured by its own
            // call.
            _clientFactory.entityFactory().controller().getInfoMapByIds(ImmutableSet.copyOf(neededInfoIds),
                    new ErrorHandlingAsyncCallback<ImmutableMap<EntityId, EntityInfo>>(null, _clientFactory.clientLogger()) {
                        @Override
                        public void handleSuccess(final ImmutableMap<EntityId, EntityInfo> entityInfoMap) {
                            final Map<EntityId, EntityNavigatorBreadcrumbView.ContextHierarchyItem> loadedItems =
                                    Maps.transformValues(entityInfoMap, EntityNavigatorBreadcrumbView.ContextHierarchyItem.FROM_ENTITY_INFO);
                            // Only ids the server returned are cached here; any id it left out
                            // gets a deleted placeholder during the render that follows.
                            _contextHierarchyItemCache.putAll(loadedItems);
                            updateViewWithCache(contextHierarchy, contextId);
                        }
                    });
        }
    }

    /**
     * Builds the context item and one item per hierarchy id in the given order, then passes them
     * to the view, which decides whether anything needs redrawing.
     */
    private void updateViewWithCache(final ImmutableList<EntityId> contextHierarchy, final EntityId contextId) {
        final EntityNavigatorBreadcrumbView.ContextHierarchyItem contextIdItem = getFromCacheOrDeleted(contextId);
        final ImmutableList<EntityNavigatorBreadcrumbView.ContextHierarchyItem> contextHierarchyItems =
                FluentIterable.from(contextHierarchy)
                        .transform(
                                new NullPermeableFunction<EntityId, EntityNavigatorBreadcrumbView.ContextHierarchyItem>() {
                                    @Override
                                    protected EntityNavigatorBreadcrumbView.ContextHierarchyItem applySafe(final EntityId entityId) {
                                        return getFromCacheOrDeleted(entityId);
                                    }
                                }).filter(Predicates.<EntityNavigatorBreadcrumbView.ContextHierarchyItem> notNull()).toList();
        _view.onContextChanged(contextIdItem, contextHierarchyItems);
    }

    /**
     * A missing id becomes a non-visible item with the localized deleted text, and it is cached so
     * later renders neither refetch it nor link to it.
     */
    @Nonnull
    private EntityNavigatorBreadcrumbView.ContextHierarchyItem getFromCacheOrDeleted(final EntityId entityId) {
        final EntityNavigatorBreadcrumbView.ContextHierarchyItem item = _contextHierarchyItemCache.get(entityId);
        if (item != null) {
            return item;
        } else {
            final EntityNavigatorBreadcrumbView.ContextHierarchyItem itemDeleted = new EntityNavigatorBreadcrumbView.ContextHierarchyItem(entityId,
                    I18nMediator.BASIC_CONSTANTS.deletedEntity(), false);
            _contextHierarchyItemCache.put(entityId, itemDeleted);
            return itemDeleted;
        }
    }

    /**
     * Parameters arrive already prepared by the caller; the breadcrumb just redraws from them.
     */
    @Override
    public void onSearchParametersChanged(final SearchParameters parameters) {
        updateView(parameters);
    }

}
