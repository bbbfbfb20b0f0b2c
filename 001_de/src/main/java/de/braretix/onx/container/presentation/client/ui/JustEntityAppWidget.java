/*
 * Hosts the JavaScript entity app (read from the page's global entityApp) and builds the GWT
 * content that the app asks for while it renders an entity page. The JS side calls
 * replaceElementWithGWTWidget with a type string such as "ENTITY_TAB:SURVEY"; the widget fills a
 * SimplePanel through the matching handler, stores it in _gwtWidgets under a generated id and
 * returns that id, which the JS side later passes to removeGwtWidgetById. The shown entity is held
 * either as full details (_currentEntity) or as public data for an entity the user may not see
 * (_currentInvisibleEntity); the constructors and both updateEntity methods set one of the two and
 * clear the other. Listeners registered in onLoad answer entity, album, video and version events
 * by reloading the details in refreshView, which goes through updateEntity and updateView to
 * rebuild the options element and push the entity or tab into the JS app. onUnload clears every
 * stored panel and removes the listeners again.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenAndHandler;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.Enums;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.gwt.jsinterop.Callback;
import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.events.AlbumAddedEvent;
import de.braretix.onx.album.presentation.client.events.AlbumChangedEvent;
import de.braretix.onx.album.presentation.client.ui.AlbumOverviewWidget;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.WidgetParamUtil;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.presenter.EntityOptionsPresenter;
import de.braretix.onx.common.presentation.client.ui.PlaceHolderPanel;
import de.braretix.onx.common.presentation.client.ui.ReactBreadcrumbWidget;
import de.braretix.onx.common.presentation.client.ui.components.JavascriptAppWidget;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.VisibleActionSet;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.ComponentTypes;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityDeletedOrMemberRoleChangedEvent;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.EntityTitleChangedEvent;
import de.braretix.onx.container.presentation.client.EntityVersionChangedEvent;
import de.braretix.onx.container.presentation.client.GwtToJsEntityApi;
import de.braretix.onx.container.presentation.client.ui.model.SelectedTab;
import de.braretix.onx.container.presentation.client.ui.version.EntityVersionComparePageWidget;
import de.braretix.onx.container.presentation.shared.model.entityedit.AbstractEntityEditModel;
import de.braretix.onx.container.shared.model.EditEntityHistoryTokenTabName;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityTab;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.StaticEntityTab;
import de.braretix.onx.container.shared.model.util.EntityTabUtils;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiVersionChangedEvent;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.survey.presentation.client.ui.SurveyCreateOrEditWidget;
import de.braretix.onx.survey.presentation.client.ui.SurveyDetailsHandler;
import de.braretix.onx.survey.presentation.client.ui.SurveyDetailsWidget;
import de.braretix.onx.survey.shared.model.DBSurvey;
import de.braretix.onx.survey.shared.model.SurveyDetails;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.videolink.presentation.client.events.VideoAddedEvent;
import de.braretix.onx.videolink.presentation.client.events.VideoDeletedEvent;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorMediator;
import de.braretix.onx.wikieditor.presentation.client.ui.WikiVersionsWidget;
import de.braretix.onx.wikieditor.shared.model.WikiEditor;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.wikieditor.shared.model.WikiVersionId;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import jsinterop.annotations.JsMethod;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * GWT widget hosting the JS entity app and supplying the GWT widgets it requests.
 */
@ParametersAreNonnullByDefault
public class JustEntityAppWidget extends JavascriptAppWidget {
    /**
     * Widget type names that follow the separator in a two-part type, such as "ENTITY_TAB:SURVEY";
     * handleEntityTab, handleEntityContentTab and handleEntityTabHeader switch on them.
     */
    public static final String ENTITY_VERSION_COMPARE_WIDGET_TYPE = "COMPARE_ENTITY_VERSION";
    public static final String CREATE_SURVEY_WIDGET_TYPE = "CREATE_SURVEY";
    public static final String CONFIG_SURVEY_WIDGET_TYPE = "CONFIG_SURVEY";
    public static final String SURVEY_WIDGET_TYPE = "SURVEY";
    public static final String WIKI_VERSIONS_WIDGET_TYPE = "WIKI_VERSIONS";
    public static final String ALBUM_WIDGET_TYPE = "ALBUM";

    /**
     * Splits the type string in setGwtWidgetToPanel and joins the position, name and param in
     * getComponentLayout, so both sides of the JS API use the same form.
     */
    private static final String GWT_WIDGET_TYPE_SEPARATOR = ":";
    /**
     * Prefixes of two-part types (ENTITY_TAB, ENTITY_TAB_HEADER, ENTITY_COMPONENT) and whole
     * one-part types (ENTITY_OPTIONS, PRINT_VIEW_ANCHOR) that setGwtWidgetToPanel recognises.
     */
    private static final String ENTITY_TAB = "ENTITY_TAB";
    private static final String ENTITY_TAB_HEADER = "ENTITY_TAB_HEADER";
    private static final String ENTITY_COMPONENT = "ENTITY_COMPONENT";
    private static final String ENTITY_OPTIONS = "ENTITY_OPTIONS";
    private static final String PRINT_VIEW_ANCHOR = "PRINT_VIEW_ANCHOR";

    /**
     * Static, so every instance on the page draws from one counter and the generated ids do not
     * collide between instances; the first id handed out is "1".
     */
    private static long _idSequence = 0;

    private final ClientFactory _clientFactory;

    private final EventManager.EventManagerHelper _eventManagerHelper;

    /**
     * Null when the widget was built for an entity the user may not see, because that constructor
     * passes no callback; gotoTab checks for this.
     */
    private final Callback<String> _tabSelectCallback;
    /**
     * Set when the user may see the entity; the constructors and updateEntity keep it and
     * _currentInvisibleEntity so that one of them is non-null, which getCurrentEntity relies on.
     */
    @CheckForNull
    private EntityDetails _currentEntity;

    @CheckForNull
    private EntityDetailsPublicData _currentInvisibleEntity;

    /**
     * May be null; updateView compares the new tab against it to decide whether the JS app only
     * needs setSelectedTab.
     */
    private SelectedTab _currentTab;

    private SearchParameters _searchParameters;

    /**
     * Builds the regular entity tabs; null while the entity is invisible, and updateView either
     * updates it in place or replaces it.
     */
    private EntityTabContentCreator _tabCreator;

    /**
     * Created on the first edit tab and replaced when the edited entity id changes, since its
     * submit and cancel callbacks are bound to that id.
     */
    private EntityModifyTabContentCreator _modifyTabCreator;

    private PageTitleCallback _currentPageTitleCallback;

    /**
     * Panels handed to the JS app, keyed by the id returned from replaceElementWithGWTWidget;
     * removeGwtWidgetById and onUnload clear and detach them.
     */
    private final Map<String, SimplePanel> _gwtWidgets = new HashMap<>();

    /**
     * Shared by both public constructors; when entity is non-null the invisibleEntity argument is
     * ignored, which lets the visible constructor pass the same object twice.
     */
    private JustEntityAppWidget(final ClientFactory clientFactory, @Nullable final EntityDetails entity, EntityDetailsPublicData invisibleEntity,
            @Nullable final SelectedTab selectedTab, final PageTitleCallback currentPageTitleCallback,
            final Callback<String> tabSelectCallback,
            @Nullable final SearchParameters searchParameters) {
        // The JS app object comes from the page's global entityApp at construction time, so the
        // script that defines it has to run before this widget is created.
        super(getEntityApp(), null);

        this._clientFactory = clientFactory;
        this._currentEntity = entity;
        this._currentInvisibleEntity = entity != null ? null : invisibleEntity;
        this._currentTab = selectedTab;
        this._currentPageTitleCallback = currentPageTitleCallback;
        this._searchParameters = searchParameters;
        // A tab creator needs full details, so an invisible entity gets none and its entity tabs
        // stay empty.
        this._tabCreator = entity != null ? new EntityTabContentCreator(entity, this._clientFactory, this._searchParameters) : null;
        this._eventManagerHelper = new EventManager.EventManagerHelper(this._clientFactory.eventManager());
        this._tabSelectCallback = tabSelectCallback;
        // Runs last because it reads _currentTab, _clientFactory and the current entity, all of
        // which are assigned above.
        setEntityOptions();
    }

    /**
     * For an entity the user may not see: no tab, no tab-select callback and no search parameters.
     */
    public JustEntityAppWidget(final ClientFactory clientFactory, final EntityDetailsPublicData entity,
            final PageTitleCallback currentPageTitleCallback) {
        this(clientFactory, null, entity, null, currentPageTitleCallback, null, null);
    }

    /**
     * For a visible entity; the details double as the public data passed to the shared
     * constructor.
     */
    public JustEntityAppWidget(final ClientFactory clientFactory, final EntityDetails entity,
            final SelectedTab selectedTab,
            final PageTitleCallback currentPageTitleCallback, final Callback<String> tabSelectionCallback,
            @Nullable final SearchParameters searchParameters) {
        this(clientFactory, entity, entity, selectedTab, currentPageTitleCallback, tabSelectionCallback,
                searchParameters);
    }


    /**
     * Rebuilds the React options element from the current locale, entity id, selected tab, layout
     * entity and a config object, and hands it to the superclass; updateView calls this again so
     * the options follow every entity or tab change.
     */
    private void setEntityOptions() {
        boolean copyAddressIconActivated = this._clientFactory.getHostPropertiesBean().isCopyAddressIconActivated();
        final JavaScriptObject gwtConfig = createGwtConfig(copyAddressIconActivated);
        final JavaScriptObject entityOptionsReactComponent = getEntityOptions(LocaleInfo.getCurrentLocaleName(),
                getCurrentEntity().getId().asString(), this._currentTab, getCurrentLayoutEntity(), gwtConfig,
                CreateEntityChildrenMenuReactComponent.CREATE_MENU_GWT_API,
                GwtToJsEntityApi.INSTANCE, this);
        this.setOptions(entityOptionsReactComponent);
    }

    /**
     * Listeners are registered on each load and removed through the same helper in onUnload.
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        registerEntityEventListener(this._eventManagerHelper);
    }

    /**
     * Each event is reduced to an entity id, and the view is reloaded only when that id is the
     * shown entity; deletions are skipped, and a title change reloads whatever entity is shown.
     * Parent ids arrive as GlobalId and go through the overload that ignores ids that are not
     * EntityIds.
     */
    private void registerEntityEventListener(final EventManager.EventManagerHelper eventManager) {
        eventManager.registerListener(EntityDeletedOrMemberRoleChangedEvent.class, event -> {
            if (!event.isEntityDeleted()) {
                refreshViewForEntityId(event.getEntityId());
            }
        });
        eventManager.registerListener(EntityChangedEvent.class,
                event -> refreshViewForEntityId(event.getEntityId()));
        eventManager.registerListener(EntityTitleChangedEvent.class,
                event -> refreshView());
        eventManager.registerListener(AlbumAddedEvent.class,
                event -> refreshViewForEntityId(event.getParentId()));
        eventManager.registerListener(AlbumChangedEvent.class,
                event -> refreshViewForEntityId(event.getParentId()));
        eventManager.registerListener(VideoAddedEvent.class,
                event -> refreshViewForEntityId(event.getParentId()));
        eventManager.registerListener(VideoDeletedEvent.class,
                event -> refreshViewForEntityId(event.getParentId()));
        eventManager.registerListener(EntityVersionChangedEvent.class,
                event -> refreshViewForEntityId(event.getVersion().getEntityId()));
        eventManager.registerListener(MultiWikiVersionChangedEvent.class,
                event -> refreshViewForEntityId(event.getParentId()));
    }

    /**
     * Returns the full details when visible, otherwise the public data; Guava's firstNonNull
     * throws NullPointerException if both were null.
     */
    @Nonnull
    public EntityDetailsPublicData getCurrentEntity() {
        return MoreObjects.firstNonNull(this._currentEntity, this._currentInvisibleEntity);
    }

    /**
     * An id the JS side already holds is kept, so re-rendering an element does not get a new id;
     * otherwise the counter is pre-incremented, giving "1", "2", "3" on successive calls.
     */
    @Nonnull
    private static String getNextWidgetId(@Nullable final String existingId) {
        return MoreObjects.firstNonNull(existingId, String.valueOf(++_idSequence));
    }

    /**
     * Called from the JS app. A known existingId reuses its stored panel, any other gets a new
     * one; a null replacement leaves the panel unattached here, but it is still filled and
     * registered. Returns the panel id, or null when the type has more than two parts.
     */
    @CheckForNull
    // wird als return aus der API den JS-Komponenten transportiert - es muss aber null bleiben können
    @JsMethod
    public String replaceElementWithGWTWidget(@Nullable final Element replacement, final String type,
            @Nullable final String[] widgetParams, @Nullable final String existingId) {
        final SimplePanel panel = existingId != null ? this._gwtWidgets.getOrDefault(existingId, new SimplePanel()) : new SimplePanel();
        if (replacement != null) {
            this.getContainer().addAndReplaceElement(panel, replacement);
        }
        return setGwtWidgetToPanel(panel, type, widgetParams, existingId);
    }

    /**
     * Dispatches on the parts of the type split at ":": "ENTITY_OPTIONS" has one part and matches
     * the whole string, while "ENTITY_TAB:SURVEY" gives the prefix "ENTITY_TAB" and the name
     * "SURVEY", which goes to handleEntityTab together with the params.
     */
    @CheckForNull
    // wird als return aus der API den JS-Komponenten transportiert - es muss aber null bleiben können
    @SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "no default possible or known")
    private String setGwtWidgetToPanel(final SimplePanel panel, final String type, @Nullable final String[] widgetParams,
            @Nullable final String existingId) {

        // String.split drops trailing empty strings, so "ENTITY_TAB:" yields one part and then
        // matches no one-part case.
        final String[] typeParts = type.split(GWT_WIDGET_TYPE_SEPARATOR);

        final String id;
        // The panel is registered before it is filled, so an unmatched one-part type still returns
        // an id for an empty panel.
        if (typeParts.length == 1) {
            // Type ohne Parameter
            id = getNextWidgetId(existingId);
            putWidget(id, panel);
            // typeParts[0] enthält den Type
            switch (type) {
                case ENTITY_OPTIONS:
                    handleEntityOptions(panel);
                    break;
                case PRINT_VIEW_ANCHOR:
                    handlePrintViewAnchor(panel, widgetParams);
                    break;
            }
        } else if (typeParts.length == 2) {
            // Type mit Parameter
            // typeParts[0] enthält den Type-Präfix
            // widgetParams enthält die Parameter
            final String widgetType = typeParts[0];
            // The id and registration come before the switch so the asynchronous handlers below
            // fill a panel that is already tracked and removable.
            id = getNextWidgetId(existingId);
            putWidget(id, panel);
            switch (widgetType) {
                case ENTITY_TAB:
                    handleEntityTab(panel, typeParts[1], widgetParams);
                    break;
                case ENTITY_TAB_HEADER:
                    handleEntityTabHeader(panel, typeParts[1], widgetParams);
                    break;
                case ENTITY_COMPONENT:
                    handleEntityComponent(panel, typeParts[1], widgetParams);
                    break;
                default:
                    // TODO: Implement the other GWT widget types and replace with panel.setWidget(...) here.
                    panel.setWidget(new Label("Not yet..."));
                    break;
            }
        } else {
            // Typ unbekannt.
            id = null;
        }
        return id;
    }

    /**
     * Only for a visible entity. Param 0 is the view mode and falls back to ICON; param 1 is
     * optional CSS class names.
     */
    private void handlePrintViewAnchor(final SimplePanel panel, @Nullable final String[] widgetParams) {
        if (this._currentEntity == null) {
            return;
        }
        final EntityPrintPreviewAnchor.ViewMode viewMode = WidgetParamUtil.getEnumParam(widgetParams, 0,
                EntityPrintPreviewAnchor.ViewMode.class, EntityPrintPreviewAnchor.ViewMode.ICON);
        final String classnames = WidgetParamUtil.getStringParamNullable(widgetParams, 1);
        panel.setWidget(new EntityPrintPreviewAnchor(this._currentEntity.getId(), this._clientFactory.eventManager(),
                viewMode, classnames));
    }

    /**
     * Built synchronously: a link to the parent's surveys tab, then the create label as the
     * current item.
     */
    private void handleCreateSurveyTabHeader(final SimplePanel panel, EntityId parentId) {
        final ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder breadcrumb = new ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder();
        breadcrumb
        .addItem(
                I18nMediator.SURVEY.surveyOverviewPage(),
                "#" + EntityOverviewHandler.token(parentId, StaticEntityTab.SURVEYS))
        .currentItem(
                I18nMediator.SURVEY.createASurvey());
        panel.setWidget(breadcrumb.build());
    }

    /**
     * The survey is fetched first because its title forms the middle breadcrumb item; the panel
     * stays empty until the request succeeds and is not filled if it fails.
     */
    private void handleConfigSurveyTabHeader(final SimplePanel panel, EntityId parentId, SurveyId id) {
        this._clientFactory.surveyClientFactory()
        .controller()
        .getRemoteBySurveyId(
                id,
                new ErrorHandlingAsyncCallback<DBSurvey>() {
                    @Override
                    public void handleSuccess(final DBSurvey result) {
                        final ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder breadcrumb = new ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder();
                        breadcrumb
                        .addItem(
                                I18nMediator.SURVEY.surveyOverviewPage(),
                                "#" + EntityOverviewHandler.token(parentId, StaticEntityTab.SURVEYS))
                        .addItem(
                                result.getTitle(),
                                "#" + SurveyDetailsHandler.token(id, false))
                        .currentItem(
                                I18nMediator.SURVEY.editSurveyOption());
                        panel.setWidget(breadcrumb.build());
                    }
                });
    }

    /**
     * The overview link uses the parent entity taken from the loaded details, so only the survey
     * id is needed in the params.
     */
    private void handleSurveyDetailsTabHeader(final SimplePanel panel, SurveyId id) {
        this._clientFactory.surveyClientFactory()
        .controller()
        .getSurveyDetailsById(id, new ErrorHandlingAsyncCallback<SurveyDetails>() {
            @Override
            public void handleSuccess(final SurveyDetails result) {
                final ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder breadcrumb = new ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder();
                breadcrumb
                .addItem(
                        I18nMediator.SURVEY.surveyOverviewPage(),
                        "#" + EntityOverviewHandler.token(result.getParentEntity().getId(),
                        StaticEntityTab.SURVEYS))
                .currentItem(result.getTitle());
                panel.setWidget(breadcrumb.build());
            }
        });
    }

    /**
     * Only an album whose parent is an EntityId gets a breadcrumb; for any other parent the panel
     * stays empty.
     */
    private void handleAlbumTabHeader(final SimplePanel panel, AlbumId id) {
        final AlbumMediator instance = AlbumMediator.getInstance();
        instance.getAlbumById(id, new ErrorHandlingAsyncCallback<Album>() {
            @Override
            public void handleSuccess(final Album album) {
                final ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder breadcrumb = new ReactBreadcrumbWidget.ReactBreadcrumbWidgetBuilder();
                final GlobalId parentId = album.getParentId();
                if (parentId instanceof EntityId) {
                    breadcrumb.addItem(I18nMediator.ALBUM.albumOverviewPage(),
                            "#" + EntityOverviewHandler.token((EntityId) parentId, StaticEntityTab.ALBUMS))
                    .currentItem(album.getTitle());
                    panel.setWidget(breadcrumb.build());
                } else {
                    //todo handle multiwiki parent
                }

            }
        });

    }

    /**
     * Params are read by position; the casts throw ClassCastException if an id of another kind is
     * passed. CONFIG_SURVEY expects the parent entity at 0 and the survey at 1.
     */
    private void handleEntityTabHeader(final SimplePanel panel, String widgetType,
            @Nullable final String[] widgetParams) {
        switch (widgetType) {
            case CREATE_SURVEY_WIDGET_TYPE:
                handleCreateSurveyTabHeader(panel, (EntityId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0));
                break;
            case CONFIG_SURVEY_WIDGET_TYPE:
                handleConfigSurveyTabHeader(panel, (EntityId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0),
                        (SurveyId) WidgetParamUtil.getGlobalIdParam(widgetParams, 1));
                break;
            case SURVEY_WIDGET_TYPE:
                handleSurveyDetailsTabHeader(panel, (SurveyId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0));
                break;
            case ALBUM_WIDGET_TYPE:
                handleAlbumTabHeader(panel, (AlbumId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0));
                break;
            default:
                // TODO: Implement the other GWT widget types and replace with panel.setWidget(...) here.
                panel.setWidget(new Label("Not yet..."));
                break;
        }
    }

    /**
     * An invisible entity still gets options, but with no version, because the version exists only
     * on full details.
     */
    private void handleEntityOptions(final SimplePanel panel) {
        final EntityDetailsPublicData entity = this._currentEntity != null ? this._currentEntity :
            this._currentInvisibleEntity;
        if (entity == null) {
            return;
        }
        final EntityVersionClientModel entityVersion = this._currentEntity != null ?
                this._currentEntity.getVersion() : null;
        final EntityOptionsPresenter presenter = this._clientFactory.entityFactory().entityOptionsPresenter();
        panel.setWidget(presenter.getView());
        presenter.showOptionsForEntity(entity, entityVersion);
    }

    /**
     * Submit with a tab name goes to the edit token of that tab; submit with null, or cancel,
     * returns to the entity overview. The edit model is requested with the current layout entity,
     * and the panel is filled only on success.
     */
    private void handleEntityModifyTab(final SimplePanel panel, final EditEntityHistoryTokenTabName tab) {
        EntityId entityId = getCurrentEntity().getId();
        final Callback<EditEntityHistoryTokenTabName> submitCallback = tabName -> {
            final String token = tabName != null
                    ? EntityEditHandler.token(this._clientFactory.historyManager(), entityId, _currentEntity.getApp(),
                    tabName)
                    : EntityOverviewHandler.token(entityId);
            History.newItem(token);
        };
        final Callback<String> cancelCallback = string -> History.newItem(EntityOverviewHandler.token(entityId));
        this._clientFactory.entityFactory().entityEditRemoteService()
        .getEditModel(entityId, tab, EntityMediator.getInstance().getCurrentLayoutEntityId(),
                new ErrorHandlingAsyncCallback<AbstractEntityEditModel>() {
            @Override
            public void handleSuccess(final AbstractEntityEditModel editModel) {
                // tabCreator muss auch neu erstellt werden, falls sich z.B. die Entity ändert!
                if (JustEntityAppWidget.this._modifyTabCreator == null || !JustEntityAppWidget.this._modifyTabCreator
                        .getEntityId().equals(entityId)) {
                    JustEntityAppWidget.this._modifyTabCreator = new EntityModifyTabContentCreator(
                            JustEntityAppWidget.this._clientFactory, entityId, submitCallback,
                            cancelCallback);
                }
                final IsWidget newView = editModel.accept(JustEntityAppWidget.this._modifyTabCreator);
                panel.setWidget(newView);
            }
        });
    }

    /**
     * Putting an id that already exists replaces its panel, which is how a reused existingId keeps
     * one entry.
     */
    private void putWidget(final String key, final SimplePanel panel) {
        this._gwtWidgets.put(key, panel);
    }

    /**
     * Only for a visible entity. The type name and the first param select the component:
     * "ENTITY_COMPONENT:NAME" with params ["p"] looks up ComponentTypes.valueOf("NAME", "p"), and
     * with no params the param is null. An entity without that component leaves the panel empty.
     */
    private void handleEntityComponent(final SimplePanel panel, final String type, @Nullable final String[] widgetParams) {
        if (this._currentEntity == null) {
            return;
        }
        final ComponentType componentType = ComponentTypes.valueOf(type, widgetParams == null || widgetParams.length == 0
                ? null : widgetParams[0]
                );
        final ComponentModel component = this._currentEntity.getComponents().get(componentType);
        if (component != null) {
            // The placeholder is set first and then replaced by the component factory with the
            // real component widget.
            final PlaceHolderPanel placeHolder = new PlaceHolderPanel();
            panel.setWidget(placeHolder);
            this._clientFactory.componentFactory().replacePlaceHolderWithEntityComponentWidget(placeHolder, component,
                    this._currentEntity);
        }
    }




    /**
     * Tries in order: the special content tabs (compare, surveys, wiki versions, album), then the
     * names of EditEntityHistoryTokenTabName as edit tabs, then the regular entity tabs through
     * the tab creator, which exists only for a visible entity.
     */
    private void handleEntityTab(final SimplePanel panel, final String widgetType, @Nullable final String[] widgetParams) {
        if (handleEntityContentTab(panel, widgetType, widgetParams)) {
            return;
        }
        // Enums.getIfPresent returns absent instead of throwing for names that are not constants,
        // so non-edit tabs fall through.
        final Optional<EditEntityHistoryTokenTabName> tab = Enums.getIfPresent(EditEntityHistoryTokenTabName.class,
                widgetType);
        if (tab.isPresent()) {
            handleEntityModifyTab(panel, tab.get());
        } else if (this._tabCreator != null) {
            final IsWidget entityTabWidget = EntityTabUtils.fromName(widgetType)
                    .accept(this._tabCreator);
            panel.setWidget(entityTabWidget);
        }
    }

    /**
     * Param 0 is the wiki editor and is required; param 1 is an optional version, which is shown
     * directly once the editor has loaded.
     */
    private void addWikiVersionCompareWidget(final SimplePanel panel, @Nullable final String[] widgetParams) {
        final WikiEditorId wikiEditorId = (WikiEditorId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0);
        final WikiVersionId wikiVersionId = (WikiVersionId) WidgetParamUtil.getGlobalIdParamNullable(widgetParams, 1);
        WikiEditorMediator.getInstance().getWikiEditorById(wikiEditorId, new ErrorHandlingAsyncCallback<WikiEditor>() {
            @Override
            public void handleSuccess(final WikiEditor result) {
                final WikiVersionsWidget wikiVersionsWidget = new WikiVersionsWidget(
                        JustEntityAppWidget.this._clientFactory);
                wikiVersionsWidget.setWikiEditor(result);
                if (wikiVersionId != null) {
                    wikiVersionsWidget.showVersion(wikiVersionId);
                }
                panel.setWidget(wikiVersionsWidget.getView());
            }
        });
    }

    /**
     * Param 0 is the parent entity, param 1 an optional survey id and param 2 an int; the redirect
     * flag comes from the host configuration for the shown entity's type and is false when that
     * type has no configuration.
     */
    private void addCreateSurveyWidget(final SimplePanel panel, @Nullable final String[] widgetParams) {
        final EntityId parentId = (EntityId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0);
        final ClientEntityConfig entityConfig = this._clientFactory.getHostPropertiesBean()
        .getClientEntityConfig(getCurrentEntity().getType());
        final boolean redirectToSurveyOnNewMemberEnabled = entityConfig != null && entityConfig
        .isRedirectToSurveyOnNewMemberEnabled();
        final SurveyCreateOrEditWidget survey = new SurveyCreateOrEditWidget(
                (SurveyId) WidgetParamUtil.getGlobalIdParamNullable(widgetParams, 1),
                parentId,
                WidgetParamUtil.getIntParam(widgetParams, 2),
                redirectToSurveyOnNewMemberEnabled,
                this._currentPageTitleCallback,
                this._clientFactory);
        panel.setWidget(survey);
    }

    /**
     * Reads the survey id from param 1 and the int from param 2, and passes no parent; param 0 is
     * not read here.
     */
    private void addConfigSurveyWidget(final SimplePanel panel, @Nullable final String[] widgetParams) {
        final SurveyId surveyId = (SurveyId) WidgetParamUtil.getGlobalIdParam(widgetParams, 1);
        final ClientEntityConfig entityConfig = this._clientFactory.getHostPropertiesBean()
        .getClientEntityConfig(getCurrentEntity().getType());
        final boolean redirectToSurveyOnNewMemberEnabled = entityConfig != null && entityConfig
        .isRedirectToSurveyOnNewMemberEnabled();
        final SurveyCreateOrEditWidget cfgSurvey = new SurveyCreateOrEditWidget(
                surveyId,
                null,
                WidgetParamUtil.getIntParam(widgetParams, 2),
                redirectToSurveyOnNewMemberEnabled,
                this._currentPageTitleCallback,
                this._clientFactory);
        panel.setWidget(cfgSurvey);
    }

    /**
     * The params are read inside the success callback in the constructor's order: booleans 1, 4
     * and 2, then long 3; the panel stays empty if the request fails.
     */
    private void addSurveyWidget(final SimplePanel panel, @Nullable final String[] widgetParams) {
        this._clientFactory.surveyClientFactory()
        .controller()
        .getSurveyDetailsById(
                (SurveyId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0),
                new ErrorHandlingAsyncCallback<SurveyDetails>() {
                    @Override
                    public void handleSuccess(final SurveyDetails result) {
                        final SurveyDetailsWidget surveyDetails = new SurveyDetailsWidget(
                                result,
                                WidgetParamUtil.getBooleanParam(
                                        widgetParams,
                                        1),
                                WidgetParamUtil.getBooleanParam(
                                        widgetParams,
                                        4),
                                WidgetParamUtil.getBooleanParam(
                                        widgetParams,
                                        2),
                                WidgetParamUtil.getLongParam(widgetParams, 3),
                                JustEntityAppWidget.this._currentPageTitleCallback,
                                JustEntityAppWidget.this._clientFactory);
                        surveyDetails.addStyleName("entity-tab-surveys");
                        panel.setWidget(surveyDetails);
                    }
                });
    }

    /**
     * Returns true when the type was handled here, which stops handleEntityTab from trying the
     * edit and regular tabs.
     */
    private boolean handleEntityContentTab(final SimplePanel panel, final String widgetType,
            @Nullable final String[] widgetParams) {

        switch (widgetType) {
            case ENTITY_VERSION_COMPARE_WIDGET_TYPE:
                panel.setWidget(new EntityVersionComparePageWidget(
                        this._clientFactory,
                        (EntityId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0),
                        this._currentPageTitleCallback
                        ));
                return true;
            case CREATE_SURVEY_WIDGET_TYPE:
                addCreateSurveyWidget(panel, widgetParams);
                return true;
            case CONFIG_SURVEY_WIDGET_TYPE:
                addConfigSurveyWidget(panel, widgetParams);
                return true;
            case SURVEY_WIDGET_TYPE:
                addSurveyWidget(panel, widgetParams);
                return true;

            case WIKI_VERSIONS_WIDGET_TYPE:
                addWikiVersionCompareWidget(panel, widgetParams);
                return true;

            case ALBUM_WIDGET_TYPE:
                final AlbumOverviewWidget album = new AlbumOverviewWidget((AlbumId) WidgetParamUtil.getGlobalIdParam(widgetParams, 0),
                        WidgetParamUtil.getBooleanParam(widgetParams, 1),
                        this._currentPageTitleCallback,
                        this._clientFactory);
                panel.setWidget(album);
                return true;

            default:
                return false;
        }
    }

    /**
     * Switches to the invisible form of an entity; the tab and search parameters stay as they
     * were, and the view is always forced to update.
     */
    public void updateEntity(final EntityDetailsPublicData entity) {
        final EntityInfo oldEntity = MoreObjects.firstNonNull(this._currentEntity, this._currentInvisibleEntity);
        final EntityId oldId = oldEntity.getId();
        this._currentEntity = null;
        this._currentInvisibleEntity = entity;

        updateView(entity.getId(), oldId, this._currentTab, this._searchParameters, true);
    }

    /**
     * Going from invisible to visible counts as a forced update even for the same id, so the JS
     * app reloads the entity with its now visible content.
     */
    public void updateEntity(final EntityDetails entity, @Nullable final SelectedTab selectedTab,
            @Nullable final SearchParameters searchParams, final PageTitleCallback currentPageTitleCallback,
            final boolean forceUpdate) {
        final EntityInfo oldEntity = MoreObjects.firstNonNull(this._currentEntity, this._currentInvisibleEntity);
        final EntityId oldId = oldEntity.getId();
        boolean visibilityChanged = this._currentInvisibleEntity != null;
        this._currentPageTitleCallback = currentPageTitleCallback;

        this._currentEntity = entity;
        this._currentInvisibleEntity = null;

        updateView(entity.getId(), oldId, selectedTab, searchParams, forceUpdate || visibilityChanged);
    }

    /**
     * Events about other entities are ignored.
     */
    private void refreshViewForEntityId(EntityId entityId) {
        if (getCurrentEntity().getId().equals(entityId)) {
            refreshView();
        }
    }

    private void refreshViewForEntityId(GlobalId id) {
        if (id instanceof EntityId) {
            refreshViewForEntityId((EntityId) id);
        }
    }

    /**
     * Reloads the shown entity and feeds it back through updateEntity with forceUpdate true, so
     * the JS app always reloads; a not-visible failure switches the widget to the invisible form
     * using the public data carried by the exception.
     */
    private void refreshView() {
        this._clientFactory.entityFactory().controller().getDetailsById(getCurrentEntity().getId(),
                new ErrorHandlingAsyncCallback<EntityDetails>() {

            // Keeps the tab the user is on; without one it falls back to the entity's default tab,
            // and to null when that is missing.
            @CheckForNull
            private SelectedTab getCurrentOrDefaultTabName(@Nonnull final EntityDetails result) {
                if (JustEntityAppWidget.this._currentTab != null) {
                    return JustEntityAppWidget.this._currentTab;
                }
                final EntityTab defaultTab = result.getDefaultTab();
                return defaultTab != null ? SelectedTab.create(defaultTab.getName()) : null;
            }

            @Override
            public void handleSuccess(final EntityDetails result) {
                updateEntity(result, getCurrentOrDefaultTabName(result), JustEntityAppWidget.this._searchParameters,
                        JustEntityAppWidget.this._currentPageTitleCallback, true);
            }

            @Override
            public void handleFailure(final Throwable e) {
                if (e instanceof EntityDetailsNotVisibleException) {
                    EntityDetailsNotVisibleException exception = (EntityDetailsNotVisibleException) e;
                    updateEntity(exception);
                } else {
                    super.handleFailure(e);
                }
            }
        });
    }

    /**
     * Example: same id, forceUpdate false and a different tab only sends setSelectedTab to the JS
     * app; a new id or forceUpdate true sets the page title and calls setEntity. tabChanged is
     * computed before _currentTab is overwritten, otherwise it would always be false.
     */
    private void updateView(final EntityId newId, final EntityId oldId, @Nullable final SelectedTab selectedTab,
            @Nullable final SearchParameters searchParameters, final boolean forceUpdate) {
        final boolean entityChanged = !Objects.equal(newId, oldId);
        final boolean tabChanged = !SelectedTab.equal(selectedTab, this._currentTab);
        this._currentTab = selectedTab;
        this._searchParameters = searchParameters;
        // Runs before the creator update and the JS calls so the options element already reflects
        // the new tab.
        setEntityOptions();
        // For the same visible entity the existing creator is updated in place, which keeps its
        // state. A changed entity, or one without a creator, gets a new one, or null if it is not
        // visible.
        if (this._tabCreator != null && this._currentEntity != null && !entityChanged) {
            this._tabCreator.setEntity(this._currentEntity);
            // The field is stored even when null, but the creator is only told of non-null
            // parameters.
            if (searchParameters != null) {
                onSearchParametersChanged(searchParameters);
            }
        } else {
            this._tabCreator = this._currentEntity != null ? new EntityTabContentCreator(this._currentEntity,
                    this._clientFactory,
                    this._searchParameters) : null;
        }
        // Null until the JS app has created its instance; in that case only the Java state above
        // is updated.
        final JavaScriptObject javascriptAppInstance = getJavascriptAppInstance();
        if (entityChanged || forceUpdate) {
            updatePageTitle();
            if (javascriptAppInstance != null) {
                setEntity(javascriptAppInstance, newId.asString(), selectedTab, getCurrentLayoutEntity());
            }
        } else if (tabChanged) {
            if (javascriptAppInstance != null) {
                setSelectedTab(javascriptAppInstance, this._currentTab);
            }
        }
    }

    /**
     * The entity type is translated by the type's constants and then combined with the entity name
     * by the type's messages into the page title.
     */
    private void updatePageTitle() {
        EntityType currentEntityType = getCurrentEntity().getType();
        final String currentEntityName = getCurrentEntity().getName();
        final String translatedType = this._clientFactory.entityFactory()
        .entityConstants(currentEntityType).entity(currentEntityType);
        final String pageTitle = this._clientFactory.entityFactory().entityMessages(
                currentEntityType)
                .entityPageTitle(currentEntityName, translatedType);
        this._clientFactory.pageTitleService().setPageTitle(pageTitle);
    }

    /**
     * Panels are cleared and detached before the superclass unloads, and the listeners are removed
     * so later events do not reach this detached widget.
     */
    @Override
    protected void onUnload() {
        removeGwtWidgets();
        this._eventManagerHelper.onUnloadRemoveHandlersFromManager();
        super.onUnload();
    }

    /**
     * Called from the JS app when it drops an element; an unknown id changes nothing.
     */
    @JsMethod
    public void removeGwtWidgetById(final String id) {
        if (this._gwtWidgets.isEmpty()) {
            return;
        }
        final SimplePanel panel = this._gwtWidgets.get(id);
        if (panel != null) {
            panel.clear();
            panel.removeFromParent();
        }
        this._gwtWidgets.remove(id);
    }

    /**
     * Clears and detaches each stored panel, then empties the map so ids from the previous load
     * are no longer found.
     */
    private void removeGwtWidgets() {
        if (this._gwtWidgets.isEmpty()) {
            return;
        }
        this._gwtWidgets.values().forEach(panel -> {
            if (panel != null) {
                panel.clear();
                panel.removeFromParent();
            }
        });
        this._gwtWidgets.clear();
    }

    /**
     * No-op while the entity is invisible, since no tab creator exists then.
     */
    public void onSearchParametersChanged(final SearchParameters searchParameters) {
        if (this._tabCreator != null) {
            this._tabCreator.onSearchParametersChanged(searchParameters);
        }
    }

    /**
     * Called from the JS app's tab bar; the actual navigation is left to the tab-select callback.
     */
    @JsMethod
    public void gotoTab(final String tab, final boolean clearCache) {
        if (clearCache) {
            // Cached tab widgets are dropped before navigation so the target tab is rebuilt: those
            // of the history token that the tab callback opens for the tab of the shown entity.
            // The tab callback may be null when the widget was created for an invisible entity.
            invalidateWidgetCacheForHistoryToken(EntityOverviewHandler.token(getCurrentEntity().getId(),
                    EntityTabUtils.fromName(tab)));
        }
        if (this._tabSelectCallback != null) {
            this._tabSelectCallback.call(tab);
        }
    }

    /**
     * Optionally drops the cached widgets of the target before the history change, so the handler
     * for the new token rebuilds them.
     */
    @JsMethod
    public void gotoHistoryToken(final String tokenWithParams, final boolean clearCache) {
        if (clearCache) {
            invalidateWidgetCacheForHistoryToken(tokenWithParams);
        }

        History.newItem(tokenWithParams);
    }

    /**
     * Only tokens handled by EntityOverviewHandler that yield a tab widget context have a cache to
     * drop; tokens with no handler or with another handler are ignored.
     */
    private void invalidateWidgetCacheForHistoryToken(final String tokenWithParams) {
        final HistoryTokenAndHandler tokenAndHandler = this._clientFactory.historyManager()
        .getTokenAndHandlerForHistoryItem(tokenWithParams);
        if (tokenAndHandler == null) {
            return;
        }
        final HistoryItemHandler itemHandler = tokenAndHandler.getHandler();
        if (!(itemHandler instanceof EntityOverviewHandler)) {
            return;
        }
        final EntityOverviewHandler entityHandler = (EntityOverviewHandler) itemHandler;
        final EntityOverviewHandler.EntityTabWidgetContext entityTabWidgetContext = entityHandler
                .getEntityTabWidgetContext(tokenAndHandler.getToken());
        if (entityTabWidgetContext != null) {
            this._clientFactory.entityFactory().invalidateEntityTabWidgetCache(entityTabWidgetContext);
        }
    }

    /**
     * The event carries the new title and the entity type. On success it is sent to the event
     * manager, whose listener from onLoad reloads this view, and then the JS onSuccess is called;
     * on failure the base callback handles the error and then onError is called.
     */
    public void updateEntityTitle(final String title, @Nullable final JavaScriptObject onSuccess,
            @Nullable final JavaScriptObject onError) {
        final EntityDetailsPublicData currentEntity = getCurrentEntity();
        final EntityTitleChangedEvent entityTitleChangedEvent =
                new EntityTitleChangedEvent(title, currentEntity.getType());
        this._clientFactory.entityFactory()
        .controller().updateEntityTitle(currentEntity.getId(),
                title,
                new ErrorHandlingAsyncCallback<Void>(this._clientFactory) {
            @Override
            public void handleSuccess(final Void result) {
                JustEntityAppWidget.this._clientFactory.eventManager().handleEvent(entityTitleChangedEvent);
                callJsFunction(onSuccess);
            }

            @Override
            public void handleFailure(final Throwable cause) {
                super.handleFailure(cause);
                callJsFunction(onError);
            }
        });
    }

    /**
     * Passes the layout entity to JS as a string, or null when there is none.
     */
    @CheckForNull
    private String getCurrentLayoutEntity() {
        final EntityId layoutEntity = this._clientFactory.entityFactory().getCurrentLayoutEntityId();
        return layoutEntity == null ? null : layoutEntity.asString();
    }

    /**
     * Returns the history token for a workstream post id, or an empty string when the id does not
     * parse.
     */
    @Nonnull
    public String getTokenForWorkstreamItem(final String postId) {
        final WorkstreamMessageId workstreamMessageId = WorkstreamMessageId
        .parse(postId);
        if (workstreamMessageId != null) {
            return WorkstreamMessageHandler.token(workstreamMessageId);
        }

        return "";
    }

    /**
     * Returns the overview token for an entity id string, or an empty string when it does not
     * parse.
     */
    @Nonnull
    public String getTokenForEntity(final String entityId) {
        final EntityId parsedChannelId = EntityId.parse(entityId);
        if (parsedChannelId != null) {
            return EntityOverviewHandler.token(parsedChannelId);
        }
        return "";
    }

    /**
     * Calls the callback only when it is a JS function, so null or non-function values from the JS
     * side are ignored.
     */
    public static native void callJsFunction(@Nullable final JavaScriptObject callback)
    /*-{
        if (typeof callback === "function") {
          callback();
        }
    }-*/;

    /**
     * Setzt den ausgewählten Tab für die aktuelle Instanz der Entity-Komponente.
     */
    private static native void setSelectedTab(final JavaScriptObject appInstance, final SelectedTab tab)
    /*-{
        if (typeof appInstance === "object") {
          appInstance.setSelectedTab(tab);
        }
    }-*/;

    /**
     * Setzt die Entity fuer die aktuelle Instanz der Entity-Komponente.
     */
    private static native void setEntity(final JavaScriptObject appInstance, final String id, final SelectedTab tab,
            final String layoutId)
    /*-{
        if (typeof appInstance === "object") {
          appInstance.setEntity(id, tab, layoutId);
        }
    }-*/;

    /**
     * Erzeugt ein GWT-Config-Objekt fuer JS.
     */
    @Nonnull
    private static native JavaScriptObject createGwtConfig(final boolean copyAddressIconActivated)
    /*-{
        return new $wnd.JsGwtConfig({
          copyAddressIconActivated: copyAddressIconActivated
        });
    }-*/;



    /**
     * Gibt die Entity-Komponente als JS-Api zurück.
     *
     * @see #setEntity
     * @see #setSelectedTab
     * @see #replaceElementWithGWTWidget
     * @see #removeGwtWidgetById
     */
    @Nonnull
    public static native JavaScriptObject getEntityApp()
    /*-{
        return $wnd.entityApp;
    }-*/;

    /**
     * Passing true aligns the element's top edge with the top of the visible area.
     */
    public static native void scrollElementIntoViewTopAligned(final Element element)
    /*-{
        element.scrollIntoView(true);
    }-*/;


    /**
     * Gibt die EntityOptions-Komponente zurück.
     */
    @Nonnull
    private static native JavaScriptObject getEntityOptions(String locale, String entityId, @Nullable SelectedTab selectedTab,
        @Nullable String newEntityId, JavaScriptObject gwtConfig,
        JavaScriptObject createEntityApi, GwtToJsEntityApi api, JustEntityAppWidget widget)
    /*-{
        return React.createElement($wnd.getEntityOptions, {
          locale: locale,
          entityId: entityId,
          tab: selectedTab,
          newEntityId: newEntityId,
          gwtConfig: gwtConfig,
          createEntityApi: createEntityApi,
          gwtToJsEntityApi: api,
          widget: widget
        });
    }-*/;

    /**
     * The visible components of the shown entity for the dashboard of the JS app, in their order: each as
     * "POSITION:NAME" or "POSITION:NAME:param", NAME:param being the form that
     * {@link #replaceElementWithGWTWidget} takes for "ENTITY_COMPONENT:NAME" with the widget param; none for an
     * entity the user may not see.
     */
    @JsMethod
    @Nonnull
    public String[] getComponentLayout() {
        // An invisible entity exposes no components.
        if (this._currentEntity == null) {
            return new String[0];
        }
        // Keeps only visible components in the iteration order of the components map; a visible
        // component at position P with name N and param x becomes "P:N:x", and without a param
        // "P:N".
        return this._currentEntity.getComponents().values().stream().filter(ComponentModel.IS_VISIBLE_PREDICATE::apply)
                .map(c -> c.getPositionConfig().getPosition().name() + GWT_WIDGET_TYPE_SEPARATOR
                        + c.getType().getNameAndParam().getName()
                        + (c.getType().getNameAndParam().getParam() == null ? ""
                                : GWT_WIDGET_TYPE_SEPARATOR + c.getType().getNameAndParam().getParam()))
                .toArray(String[]::new);
    }

    /**
     * The names of the tabs of the shown entity's page in their order (the configuration of its type), for the
     * tab bar of the JS app, which opens one with {@link #gotoTab}.
     */
    @JsMethod
    @Nonnull
    public String[] getTabNames() {
        // Order and names come from the configuration of the shown entity's type, not from the
        // entity itself.
        return this._clientFactory.entityFactory().entityConfig(getCurrentEntity().getType()).getEntityTabOrder().stream()
                .map(EntityTab::getName).toArray(String[]::new);
    }

    /**
     * The actions of the options module that the user may take on the shown entity, by name, for the options menu of
     * the JS app, which hands the chosen one to {@link GwtToJsEntityApi#handleEntityOptionAction}; none for an entity
     * the user may not see.
     */
    @JsMethod
    @Nonnull
    public String[] getEntityOptionActions() {
        // An invisible entity offers no options actions.
        if (this._currentEntity == null) {
            return new String[0];
        }
        // Keeps the actions the user may take that also belong to the options module set, in the
        // order of the entity's action collection.
        return this._currentEntity.getMay().stream().filter(VisibleActionSet.OPTIONS_MODULE.getActions()::contains)
                .map(Action::getName).toArray(String[]::new);
    }
}
