/*
 * Turns entity history tokens into entity page widgets, and builds such tokens back from an entity
 * id, a tab and search parameters. A token carries up to eight positional slots: entity id, tab
 * name, filter type, search text, sort type id, encoded subfilters, context entity id and a
 * dash-joined context hierarchy. toParamArray writes these slots and the parse methods read them
 * back. For a widget, createWidget runs CreateWidgetAsyncCallback, which loads the entity, may ask
 * which tab a hash link points to, picks the tab, derives its search parameters through a tab
 * visitor and hands the page to the widget callback. On a hash change, the page scrolls to a
 * matching anchor when one exists and otherwise reloads.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.user.client.util.JoinRequests;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.ErrorHandlingRunAsyncCallback;
import de.braretix.onx.common.presentation.client.ui.FoldUtil;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.shared.model.DefaultEntityTabVisitor;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityTabVisitor;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.container.shared.model.util.EntityTabUtils;
import de.braretix.onx.searchnew.presentation.client.ClientSearchConfigurationProvider;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.ArchiveSubFilter;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchSubFilterEncoder;
import de.braretix.onx.searchnew.shared.model.SearchTokenUtil;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;
import de.braretix.onx.searchnew.shared.model.SubFilter;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class EntityOverviewHandler extends WidgetPartOfEntityHistoryItemHandler {
    /**
     * Carries what a tab widget needs from a token: the entity, the tab parsed from slot 1 and the
     * context hierarchy from slot 7. getEntityTabWidgetContext builds it and substitutes an empty
     * list for a missing hierarchy, so the list is not null when built there.
     */
    @ParametersAreNonnullByDefault
    public static final class EntityTabWidgetContext {

        private final EntityId _entityId;


        private final EntityTab _entityTab;


        private final ImmutableList<EntityId> _contextHierarchy;


        public EntityTabWidgetContext(final EntityId entityId, final EntityTab entityTab,
         final ImmutableList<EntityId> contextHierarchy) {
            super();
            _entityId = entityId;
            _entityTab = entityTab;
            _contextHierarchy = contextHierarchy;
        }

        /**
         * @return the entityId
         */
        @Nonnull
        public EntityId getEntityId() {
            return _entityId;
        }

        /**
         * @return the entityTab
         */
        @Nonnull
        public EntityTab getEntityTab() {
            return _entityTab;
        }

        @Nonnull
        public ImmutableList<EntityId> getContextHierarchy() {
            return _contextHierarchy;
        }


    }


    public EntityOverviewHandler(final ClientFactory clientFactory) {
        super(clientFactory);
    }


    /**
     * Slot positions in a token; toParamArray, getDefaultParams and the parse methods all index by
     * these, so the order must stay in step with TYPES.
     */
    private final static int INDEX_ENTITY_ID = 0;

    private final static int INDEX_SELECTED_TAB_ID = 1;

    private final static int INDEX_FILTER_TYPE_ID = 2;

    private final static int INDEX_SEARCH_STRING = 3;

    private final static int INDEX_SORT_TYPE_ID = 4;

    private final static int INDEX_SUBFILTER = 5;

    private final static int INDEX_CONTEXT_ID = 6;

    private final static int INDEX_CONTEXT_HIERARCHY = 7;

    /**
     * Eight slots; a token with fewer carries no search state, so parseSearchParams and
     * parseContextHierarchy return null for it.
     */
    private final static int NUMBER_OF_PARAMS_FOR_SEARCH = INDEX_CONTEXT_HIERARCHY + 1;

    /**
     * One letter per slot in index order. The slots cast to Long when parsed (entity id, sort type
     * id, context id) sit at the L positions, and the slots cast to String sit at the S positions.
     */
    private final static String TYPES = "LSSSLSLS";

    /**
     * Joins the context hierarchy ids in slot 7; for example, ids 12 and 34 become "12-34".
     */
    private final static String CONTEXT_HIERARCHY_DELIMITER = "-";

    /**
     * Decides whether a tab may reuse the entity the mediator already holds. Dashboard,
     * information and hierarchy return false and always fetch fresh details; every other tab
     * returns true. onSuccess also requires the token's entity to be the current one.
     */
    private static enum EntityTabMayUseCachedEntity implements EntityTabVisitor<Boolean> {

        INSTANCE;

        @Override
        public Boolean visitChildEntities(final EntityType type) {
            return true;
        }

        @Override
        public Boolean visitDashboard() {
            return false;
        }

        @Override
        public Boolean visitInformation() {
            return false;
        }

        @Override
        public Boolean visitMember() {
            return true;
        }

        @Override
        public Boolean visitPictures() {
            return true;
        }

        @Override
        public Boolean visitVideos() {
            return true;
        }

        @Override
        public Boolean visitHierarchy() {
            return false;
        }

        @Override
        public Boolean visitSurveys() {
            return true;
        }

        @Override
        public Boolean visitDocuments() {
            return true;
        }

        @Override
        public Boolean visitSeparator() {
            return true;
        }

        @Override
        public Boolean visitPrintPreview() {
            return true;
        }

        @Override
        public Boolean visitArchivedContent() {
            return true;
        }
    }

    /**
     * Maps the selected tab to the search parameters its page starts with. Child-entity tabs
     * filter by the child type, the member tab by profiles, and the hierarchy tab runs a navigator
     * search. Every other tab gets absent, which success turns into null. Parameters parsed from
     * the token take precedence, and entity-specific defaults fill the gaps.
     */
    private static final class EntityTabToSearchParametersCreator extends DefaultEntityTabVisitor<com.google.common.base.Optional<SearchParameters>> {
        private final FilterType _defaultNavigatorFilter;
        /**
         * Not final: it starts as the token's parameters or null, and the visit method that builds
         * the result replaces it.
         */
        private SearchParameters _searchParameters;
        private final EntityDetailsPublicData _entity;

        public EntityTabToSearchParametersCreator(@Nullable final SearchParameters searchParameters, @Nonnull final EntityDetailsPublicData entity, final FilterType defaultNavigatorFilter) {
            _searchParameters = searchParameters;
            _entity = entity;
            _defaultNavigatorFilter = defaultNavigatorFilter;
        }

        @Override
        public com.google.common.base.Optional<SearchParameters> visitChildEntities(final EntityType type) {
            return com.google.common.base.Optional.of(createSearchParameters(FilterTypes.getByEntityType(type)));
        }

        @Override
        public com.google.common.base.Optional<SearchParameters> visitMember() {
            return com.google.common.base.Optional.of(createSearchParameters(StaticFilterType.PROFILES));
        }

        /**
         * With no parameters from the token, the hierarchy tab starts from the entity's defaults
         * using the first configured hierarchy filter; token parameters without a filter type get
         * the missing values from those defaults.
         */
        @Override
        public com.google.common.base.Optional<SearchParameters> visitHierarchy() {
            if (_searchParameters == null) {
                _searchParameters = SearchHandler.entitySpecificParameters(_entity, _defaultNavigatorFilter);
            } else if (_searchParameters.getFilterType() == null) {
                _searchParameters = _searchParameters.withFallbacks(ClientSearchConfigurationProvider.INSTANCE,
                    SearchHandler.entitySpecificParameters(_entity, _defaultNavigatorFilter));
            }
            // Both branches end here, so the result is marked as a navigator search whether the
            // parameters came from the token or from the defaults.
            return com.google.common.base.Optional.of(_searchParameters.isNavigatorSearch(true));
        }

        @Override
        protected com.google.common.base.Optional<SearchParameters> visitDefault() {
            return com.google.common.base.Optional.<SearchParameters>absent();
        }

        /**
         * With no token parameters, the entity-specific defaults for the given filter type are
         * used as they are. With token parameters, the search context is forced to ENTITY and
         * unset values are taken from those defaults.
         */
        @Nonnull
        private SearchParameters createSearchParameters(@Nonnull final FilterType filterType) {
            if (_searchParameters == null) {
                _searchParameters = SearchHandler.entitySpecificParameters(_entity, filterType);
            } else {
                _searchParameters = _searchParameters.withSearchContext(SearchContext.ENTITY)
                    .withFallbacks(ClientSearchConfigurationProvider.INSTANCE, SearchHandler.entitySpecificParameters(_entity, filterType));
            }
            return _searchParameters;
        }
    }

    /**
     * Builds the eight slots for a token. Without search parameters, only the entity id, the tab
     * name and the context id (the entity itself) are set, and every other slot stays null. The
     * one exception is the hierarchy tab, whose subfilter slot gets an encoding of just
     * NON_ARCHIVED.
     */
    @Nonnull
    private static Object[] toParamArray(final EntityId entityId, @Nullable final EntityTab selectedTab, @Nullable final SearchParameters searchParams) {
        if (searchParams == null) {
            final String defaultSubFilter = StaticEntityTab.HIERARCHY.equals(selectedTab) ?
                SearchSubFilterEncoder.encode(ImmutableSet.<SubFilter>of(ArchiveSubFilter.NON_ARCHIVED)) :
                null;
            final Object[] result = new Object[8];
            result[INDEX_ENTITY_ID] = entityId;
            result[INDEX_SELECTED_TAB_ID] = selectedTab != null ? selectedTab.getName() : null;
            result[INDEX_FILTER_TYPE_ID] = null;
            result[INDEX_SEARCH_STRING] = null;
            result[INDEX_SORT_TYPE_ID] = null;
            result[INDEX_SUBFILTER] = defaultSubFilter;
            result[INDEX_CONTEXT_ID] = entityId;
            result[INDEX_CONTEXT_HIERARCHY] = null;
            return result;
        }
        final FilterType selectedFilter = searchParams.getFilterType();
        final SortType selectedSortType = searchParams.getSortType();
        final EntityId contextId = searchParams.getContextEntityId();
        // An empty hierarchy joins to the empty string, which parseContextHierarchy reads back as
        // null.
        final String contextHierarchy = FluentIterable.from(searchParams.getContextHierarchy())
            .transform(new Function<EntityId, String>() {
                @Override
                public String apply(final EntityId input) {
                    return String.valueOf(input.getId());
                }
            }).join(Joiner.on(CONTEXT_HIERARCHY_DELIMITER));
        final Object[] result = new Object[8];
        result[INDEX_ENTITY_ID] = entityId;
        result[INDEX_SELECTED_TAB_ID] = selectedTab != null ? selectedTab.getName() : null;
        result[INDEX_FILTER_TYPE_ID] = selectedFilter != null ? selectedFilter.getName() : null;
        result[INDEX_SEARCH_STRING] = searchParams.getText();
        result[INDEX_SORT_TYPE_ID] = selectedSortType != null ? selectedSortType.getId() : null;
        result[INDEX_SUBFILTER] = SearchSubFilterEncoder.encode(searchParams.getSubfilter());
        result[INDEX_CONTEXT_ID] = contextId;
        result[INDEX_CONTEXT_HIERARCHY] = contextHierarchy;
        return result;
    }

    @CheckForNull
    private SearchParameters parseSearchParams(final List<?> params) {
        // A short token yields no search parameters, so the tab's defaults apply. A token with a
        // tab but no filter type keeps its other slots; the tab fills in the missing values.
        if (CollectionUtil.isEmpty(params) || params.size() < NUMBER_OF_PARAMS_FOR_SEARCH) {
            return null;
        }
        final String searchString = (String) params.get(INDEX_SEARCH_STRING);
        final FilterType selectedFilter = FilterTypes.valueOf((String) params.get(INDEX_FILTER_TYPE_ID));
        final SortType sortType = SortType.getById((Long) params.get(INDEX_SORT_TYPE_ID));

        final Set<SubFilter> subFilter =
            SearchTokenUtil.getSubFilter(params, selectedFilter, INDEX_SUBFILTER);
        final EntityId entityId = new EntityId((Long) params
            .get(INDEX_ENTITY_ID));
        final Long longContextId = (Long) params.get(INDEX_CONTEXT_ID);
        // Without a context id in the token, the entity itself becomes the search context.
        final EntityId searchContextEntityId = longContextId == null ? entityId : new EntityId(longContextId);
        final ImmutableList<EntityId> contextHierarchy = parseContextHierarchy(params);
        // The search context is always ENTITY and the facets are always the defaults. Only text,
        // filter, context, hierarchy, sort and subfilters come from the token.
        return new SearchParameters(searchString, selectedFilter, SearchContext.ENTITY, searchContextEntityId, contextHierarchy, sortType, subFilter, null, StaticSearchFacetParameters.DEFAULT_FACETS, HistoryToken.ENTITY);
    }

    /**
     * Needs only two slots, so a token with just an id and a tab still yields a tab. A null,
     * missing or blank name gives null, and success then falls back to the entity's default tab.
     */
    @CheckForNull
    private static EntityTab parseSelectedTab(final List<?> params) {
        if (CollectionUtil.isEmpty(params) || params.size() < 2 || params.get(INDEX_SELECTED_TAB_ID) == null) {
            return null;
        }
        final String tabParam = (String) params.get(INDEX_SELECTED_TAB_ID);
        return StringUtil.isBlank(tabParam) ? null : EntityTabUtils.fromName(tabParam);
    }

    /**
     * Example: "12-x-34" splits into "12", "x" and "34". "x" fails to parse, maps to null and is
     * filtered out, which leaves ids 12 and 34. A short token or an empty slot gives null rather
     * than an empty list.
     */
    @CheckForNull
    private ImmutableList<EntityId> parseContextHierarchy(final List<?> params) {
        if (CollectionUtil.isEmpty(params) || params.size() < NUMBER_OF_PARAMS_FOR_SEARCH) {
            return null;
        }
        final String contextHierarchyParam = (String) params.get(INDEX_CONTEXT_HIERARCHY);
        if (StringUtil.isEmpty(contextHierarchyParam)) {
            return null;
        }
        final String[] paramsSplit = contextHierarchyParam.split(CONTEXT_HIERARCHY_DELIMITER);
        // ids that are not numeric are skipped
        return FluentIterable.from(Arrays.asList(paramsSplit))
            .transform(new Function<String, EntityId>() {
                @Override
                public EntityId apply(final String input) {
                    try {
                        final long id = Long.parseLong(input);
                        return new EntityId(id);
                    } catch (final NumberFormatException e) {
                        return null;
                    }
                }
            })
            .filter(Predicates.notNull()).toList();
    }

    /**
     * Reads the entity id, tab and context hierarchy from a token for a tab widget. Returns null
     * when the token names no tab, and turns any NullPointerException thrown while reading the
     * slots into null instead of propagating it.
     */
    @CheckForNull
    public EntityTabWidgetContext getEntityTabWidgetContext(final TokenUtil.TokenIdAndParams tokenIdAndParams) {
        try {
            final EntityId entityId = new EntityId(tokenIdAndParams.longParam(0));
            final EntityTab parsedTab = parseSelectedTab(tokenIdAndParams.getParams());
            if (parsedTab == null) {
                return null;
            }
            final ImmutableList<EntityId> contextHierarchy = parseContextHierarchy(tokenIdAndParams.getParams());
            return new EntityTabWidgetContext(entityId, parsedTab, contextHierarchy != null ? contextHierarchy : ImmutableList.<EntityId>of());
        } catch (final NullPointerException e) {
            return null;
        }
    }

    /**
     * Drives widget creation for one history state, whose token data is captured in the
     * constructor. onSuccess starts the entity load, and callback chooses between a plain entity
     * callback and a joined entity-plus-tab request. success or failure then report to the widget
     * callback.
     */
    @ParametersAreNonnullByDefault
    private final class CreateWidgetAsyncCallback extends ErrorHandlingRunAsyncCallback {

        private final PageTitleCallback _titleCallback;

        private final HistoryItemHandler.WidgetCreatedCallback _callback;

        private final TokenUtil.TokenIdAndParams _tokenIdAndParams;

        private CreateWidgetAsyncCallback(final HistoryTokenState state,
         final PageTitleCallback titleCallback, final HistoryItemHandler.WidgetCreatedCallback callback) {
            super();
            _titleCallback = titleCallback;
            _callback = callback;
            _tokenIdAndParams = state.getTokenIdAndParams();
        }

        /**
         * Uses the tab from the token or from the hash lookup; otherwise it picks the entity's
         * default tab among the type's configured tab order. The hierarchy default filter is the
         * first configured hierarchy filter type, or ALL when none is configured. The page title
         * is built from the entity name and the translated type before the overview is handed on.
         */
        private void success(final EntityDetails entity, @Nullable final EntityTab parsedTab, final PageTitleCallback titleCallback) {
            final EntityType entityType = entity.getType();
            ClientEntityConfig entityConfig = _clientFactory.entityFactory().entityConfig(entityType);
            final ImmutableList<EntityTab> availableTabs = entityConfig.getEntityTabOrder();

            final SearchParameters searchParameters = parseSearchParams(_tokenIdAndParams.getParams());

            final EntityTab selectedTab = parsedTab == null ? EntityTabUtils.getSelectedDefaultTab(availableTabs, entity.getDefaultTab()) : parsedTab;

            final FilterType defaultNavigatorFilter = Iterables.getFirst(entityConfig.getHierarchyFilterTypes(), StaticFilterType.ALL);
            final SearchParameters newSearchParameters = selectedTab.accept(new EntityTabToSearchParametersCreator(searchParameters, entity, defaultNavigatorFilter)).orNull();
            final String translatedEntityType = I18nMediator.getEntityConstantsByEntityType(entityType).entity(entityType);
            _titleCallback.setPageTitle(I18nMediator.getEntityMessagesByEntityType(entityType).entityPageTitle(entity.getName(), translatedEntityType));
            EntityOverviewHandler.this.createEntityOverview(_callback, entity, newSearchParameters, selectedTab, titleCallback);
        }

        /**
         * A not-visible exception still produces an entity page, built from the exception and
         * titled with the name the exception carries. Any other error is reported as a failed
         * creation.
         */
        private void failure(final Throwable t) {
            if (t instanceof EntityDetailsNotVisibleException) {
                final EntityDetailsNotVisibleException ex = (EntityDetailsNotVisibleException) t;
                _callback.onWidgetCreated(_clientFactory.entityFactory().getJustEntityAppPage(ex, _titleCallback));
                _titleCallback.setPageTitle(ex.getName());
            } else {
                _callback.onCreationFailed(t);
            }
        }

        /**
         * Called directly by createWidget rather than by a caller of the callback. The cached
         * entity is used only when the tab allows it and the token's entity is the mediator's
         * current one; with no tab in the token, the details are always fetched. The entity's
         * workstream is marked read right after the load is started, without waiting for its
         * result.
         */
        @Override
        public void onSuccess() {
            final EntityId entityId = new EntityId(_tokenIdAndParams.longParam(0));
            final EntityTab parsedTab = parseSelectedTab(_tokenIdAndParams.getParams());
            final boolean tabMayUseCachedEntity = parsedTab == null ? false : parsedTab.accept(EntityTabMayUseCachedEntity.INSTANCE);
            if (tabMayUseCachedEntity && entityId.equals(_clientFactory.entityFactory().mediator().getCurrentEntityId())) {
                _clientFactory.entityFactory().mediator().getCurrentEntityCached(callback(entityId));
            } else {
                _clientFactory.entityFactory().mediator().getDetailsById(entityId, callback(entityId));
            }
            _clientFactory.menuFactory().workstreamReadMediator().markWorkstreamRead(entityId);
        }

        /**
         * With a hash but no tab in the token, two requests run: the entity load uses the returned
         * callback A, and the tab lookup for the hash uses callback B. The joined callback passes
         * the details and the tab to success. Otherwise the tab parsed from the token, which may
         * be null, goes straight to success.
         */
        @Nonnull
        private AsyncCallback<EntityDetails> callback(final EntityId entityId) {
            final EntityTab parsedTab = parseSelectedTab(_tokenIdAndParams.getParams());
            final String hash = _tokenIdAndParams.getHash();
            if (parsedTab == null && !StringUtil.isBlank(hash)) {
                // a hash link was given but no tab: ask the server which tab to switch to,
                // and join that request with the entity request
                final JoinRequests<EntityDetails, EntityTab> req = new JoinRequests<EntityDetails, EntityTab>(new AsyncCallback<JoinRequests.TwoResults<EntityDetails, EntityTab>>() {

                    @Override
                    public void onSuccess(final JoinRequests.TwoResults<EntityDetails, EntityTab> result) {
                        success(result.getA(), result.getB(), _titleCallback);
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        failure(t);
                    }
                });

                _clientFactory.entityFactory().controller().getTabForHash(entityId, hash, req.callbackB());
                return req.callbackA();
            } else {
                return new AsyncCallback<EntityDetails>() {
                    @Override
                    public void onSuccess(final EntityDetails result) {
                        success(result, parsedTab, _titleCallback);
                    }

                    @Override
                    public void onFailure(final Throwable t) {
                        failure(t);
                    }
                };
            }
        }
    }

    /**
     * Starts widget creation by calling the callback's onSuccess at once; the result reaches the
     * widget callback later through success or failure.
     */
    @Override
    public void createWidget(final ClientFactory clientFactory, final HistoryTokenState state,
     final HistoryItemHandler.WidgetCreatedCallback callback, final PageTitleCallback titleCallback) {
        new CreateWidgetAsyncCallback(state, titleCallback, callback).onSuccess();
    }

    private void createEntityOverview(final HistoryItemHandler.WidgetCreatedCallback callback, final EntityDetails entity,
                                      @Nullable final SearchParameters searchParameters,
                                      final EntityTab selectedTab, final PageTitleCallback titleCallback) {
        callback.onWidgetCreated(_clientFactory.entityFactory().getJustEntityAppPage(entity,
            SelectedTab.create(selectedTab.getName()), titleCallback, searchParameters));
    }

    /**
     * All eight slots are null.
     */
    @Override
    public Object[] getDefaultParams() {
        final Object[] result = new Object[8];
        result[INDEX_ENTITY_ID] = null;
        result[INDEX_SELECTED_TAB_ID] = null;
        result[INDEX_FILTER_TYPE_ID] = null;
        result[INDEX_SEARCH_STRING] = null;
        result[INDEX_SORT_TYPE_ID] = null;
        result[INDEX_SUBFILTER] = null;
        result[INDEX_CONTEXT_ID] = null;
        result[INDEX_CONTEXT_HIERARCHY] = null;
        return result;
    }

    @Override
    public String getParamTypes() {
        return TYPES;
    }

    /**
     * The widget's item id is the entity id from slot 0.
     */
    @Override
    public void getItemIdOfWidget(final List<?> params, final AsyncCallback<GlobalId> callback) {
        callback.onSuccess(new EntityId((Long) params.get(INDEX_ENTITY_ID)));
    }

    /**
     * Passes only the id, with no tab slot, so opening the token selects the entity's default tab
     * in success.
     */
    @Nonnull
    public static String token(final EntityId id) {
        return token(ClientFactoryImpl.INSTANCE.historyManager(), id);
    }

    @Nonnull
    public static String token(final HistoryManager historyManager, final EntityId id) {
        return historyManager.createHistoryItem(HistoryToken.ENTITY, id);
    }

    /**
     * Builds a token with a tab but no search state; toParamArray adds the NON_ARCHIVED subfilter
     * when the tab is the hierarchy tab.
     */
    @Nonnull
    public static String token(final EntityId id, final EntityTab selectedTab) {
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.ENTITY, toParamArray(id, selectedTab, null));
    }

    @Nonnull
    public static String token(final EntityId id, final EntityTab tab, final SearchParameters searchParameters) {
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.ENTITY, toParamArray(id, tab, searchParameters));
    }

    /**
     * Keeps the tab of the current history state, parsed from its slots, so a new search stays on
     * the tab in view. With no current state, the tab slot is null.
     */
    @Nonnull
    public static String token(final EntityId id, final SearchParameters searchParameters) {
        final HistoryTokenState currentState = ClientFactoryImpl.INSTANCE.historyManager().getCurrentHistoryTokenState();
        final EntityTab selectedTab = currentState == null ? null : parseSelectedTab(currentState.getTokenIdAndParams().getParams());
        return ClientFactoryImpl.INSTANCE.historyManager().createHistoryItem(HistoryToken.ENTITY, toParamArray(id, selectedTab, searchParameters));
    }

    /**
     * A blank hash always reloads. Otherwise every anchor in the document is scanned, and the last
     * one whose name equals the hash is used. Its folded parents are opened before scrolling so
     * that it is reachable; with no matching anchor, the page reloads.
     */
    @Override
    public void needsReloadWhenHashChanged(final HistoryTokenState state, final HistoryItemHandler.NeedsReloadWhenHashChangedCallback callback) {
        final String hash = state.getTokenIdAndParams().getHash();
        if (StringUtil.isBlank(hash)) {
            callback.reload();
        } else {
            AnchorElement anchor = null;
            final NodeList<Element> nodeList = Document.get().getElementsByTagName("a");
            for (int i = 0; i < nodeList.getLength(); i++) {
                final AnchorElement anchorElement = AnchorElement.as(nodeList.getItem(i));
                if (hash.equals(anchorElement.getName())) {
                    anchor = anchorElement;
                }
            }
            if (anchor != null) {
                FoldUtil.openParents(anchor);
                callback.scrollToElement(anchor);
            } else {
                callback.reload();
            }
        }
    }

    /**
     * Archived-news entities redirect to a path in that app built from the id's string form; every
     * other app gives no redirect.
     */
    @Override
    protected Optional<String> redirectLink(final CoreApp app, final GlobalId entityId) {
        if (app == CoreApp.ARCHIVED_NEWS) {
            return Optional.of("/archivednews/channel/" + entityId.asString());
        }
        return Optional.empty();
    }

}
