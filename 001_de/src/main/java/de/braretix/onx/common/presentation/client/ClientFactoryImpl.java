/*
 * Implements the client factory as a single enum constant, so exactly one instance exists, and
 * every feature factory is built as one of its fields during enum construction. Most getters
 * return a field that was created once at that point. Several delegate instead to other singletons
 * or static lookups: messages, logger, host properties, login manager, request collector,
 * scheduler, locale and global event manager. timer builds a new object on each call, and the
 * person-settings proxy is created lazily on its first request. Many sub-factories receive this
 * instance while it is still being built, so the order of field declarations matters.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.gwt.requestcollect.client.RequestCollector;
import de.braretix.gwt.requestcollect.client.RequestCollectorControl;
import de.braretix.gwt.user.client.TimerCallback;
import de.braretix.gwt.user.client.TimerControl;
import de.braretix.gwt.user.client.impl.GwtTimer;
import de.braretix.onx.administration.presentation.client.AdministrationClientFactory;
import de.braretix.onx.administration.presentation.client.AdministrationClientFactoryImpl;
import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.calendar.presentation.client.CalendarClientFactory;
import de.braretix.onx.calendar.presentation.client.CalendarClientFactoryImpl;
import de.braretix.onx.comments.presentation.client.CommentClientFactory;
import de.braretix.onx.comments.presentation.client.CommentClientFactoryImpl;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.CommonClientFactory;
import de.braretix.onx.common.presentation.client.ui.ComponentClientFactory;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.editor.impl.EditorClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.impl.CommonClientFactoryImpl;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationClientFactory;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationClientFactoryImpl;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.i18n.LocalizedMessages;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.components.presentation.client.ui.HolmesServiceImpl;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.presentation.client.EntityClientFactoryImpl;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactoryImpl;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactoryImpl;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactoryImpl;
import de.braretix.onx.container.presentation.client.ui.EntityTabClientFactory;
import de.braretix.onx.container.presentation.client.ui.EntityTabClientFactoryImpl;
import de.braretix.onx.container.presentation.client.ui.design.ThemeClientFactory;
import de.braretix.onx.container.presentation.client.ui.design.ThemeClientFactoryImpl;
import de.braretix.onx.contentbuttons.presentation.client.ContentButtonsClientFactory;
import de.braretix.onx.contentbuttons.presentation.client.impl.ContentButtonsClientFactoryImpl;
import de.braretix.onx.drive.presentation.client.DriveClientFactory;
import de.braretix.onx.drive.presentation.client.DriveClientFactoryImpl;
import de.braretix.onx.hierarchy.presentation.client.HierarchyClientFactory;
import de.braretix.onx.hierarchy.presentation.client.impl.HierarchyClientFactoryImpl;
import de.braretix.onx.license.presentation.client.LicenseClientFactory;
import de.braretix.onx.license.presentation.client.LicenseClientFactoryImpl;
import de.braretix.onx.like.presentation.client.ui.LikeClientFactory;
import de.braretix.onx.like.presentation.client.ui.LikeClientFactoryImpl;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.logging.client.ClientLoggerImpl;
import de.braretix.onx.menu.presentation.client.MenuClientFactory;
import de.braretix.onx.menu.presentation.client.impl.MenuClientFactoryImpl;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiClientFactory;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiClientFactoryImpl;
import de.braretix.onx.person.presentation.client.PersonClientFactory;
import de.braretix.onx.person.presentation.client.PersonClientFactoryImpl;
import de.braretix.onx.person.presentation.shared.PersonSettingsController;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;
import de.braretix.onx.polling.presentation.client.PollingClientFactory;
import de.braretix.onx.polling.presentation.client.PollingClientFactoryImpl;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactoryImpl;
import de.braretix.onx.survey.presentation.client.SurveyClientFactory;
import de.braretix.onx.survey.presentation.client.SurveyClientFactoryImpl;
import de.braretix.onx.topnews.presentation.client.TopNewsClientFactory;
import de.braretix.onx.topnews.presentation.client.impl.TopNewsClientFactoryImpl;
import de.braretix.onx.visibility.presentation.client.VisibilityClientFactory;
import de.braretix.onx.visibility.presentation.client.VisibilityClientFactoryImpl;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorClientFactory;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorClientFactoryImpl;

public enum ClientFactoryImpl implements ClientFactory
{

    /**
     * Marked deprecated, so direct references to the constant draw compiler warnings; code that
     * receives a ClientFactory instead does not reference it.
     */
    @Deprecated
    INSTANCE;

    /**
     * Instance fields initialize in declaration order during enum construction; the event manager
     * comes first and takes no factory argument.
     */
    private final EventManager _eventManager = new EventManager();

    /**
     * Passing this hands out a partly built instance. A constructor here that calls a getter
     * backed by a field declared further down gets null. For example, if this constructor read
     * searchFactory(), it would see null, because _searchFactory is assigned much later.
     */
    private final ComponentClientFactory _componentFactory = new ComponentClientFactory(this);

    private final MultiWikiClientFactory _multiWikiFactory = new MultiWikiClientFactoryImpl(this);

    private final EntityClientFactory _entityFactory = new EntityClientFactoryImpl(this);

    private final EntityVersionClientFactory _entityVersionFactory = new EntityVersionClientFactoryImpl(this);

    private final CommonClientFactory _commonClientFactory = new CommonClientFactoryImpl();

    private final HierarchyClientFactory _hierarchyClientFactory = new HierarchyClientFactoryImpl(this);

    private final AdministrationClientFactory _administrationClientFactory = new AdministrationClientFactoryImpl();

    private final WikiEditorClientFactory _wikiEditorClientFactory = new WikiEditorClientFactoryImpl(this);

    private final VisibilityClientFactory _visibilityClientFactory = new VisibilityClientFactoryImpl();

    private final LicenseClientFactory _licenseClientFactory = new LicenseClientFactoryImpl();
    
    private final EntityRecommendationClientFactory _entityRecommendationClientFactory = new EntityRecommendationClientFactoryImpl();

    /**
     * Field name differs from its type; personClientFactory() is the getter that returns it.
     */
    private final PersonClientFactory _friendsClientFactory = new PersonClientFactoryImpl();

    private final MenuClientFactory _menuClientFactory = new MenuClientFactoryImpl(this);

    private final HeaderClientFactory _headerClientFactory = new HeaderClientFactoryImpl(this);

    private final ThemeClientFactory _themeClientFactory = new ThemeClientFactoryImpl();

    private final OverlayNotificationClientFactory _overlayNotificationClientFactory = new OverlayNotificationClientFactoryImpl();

    private final LikeClientFactory _likeClientFactory = new LikeClientFactoryImpl(this);

    private final PageTitleService _pageTitleService = new PageTitleServiceImpl();

    /**
     * Works during construction because localizedMessages() reads a static constant, not an
     * instance field; backing it with a field declared below this one would pass null into
     * PopupHelper.
     */
    private final PopupHelper _popupHelper = new PopupHelper(this.localizedMessages());

    private final SurveyClientFactory _surveyClientFactory = new SurveyClientFactoryImpl(this);

    private final UserInfo _userInfo = new UserInfoImpl();

    private final EntityTabClientFactory _entityTabClientFactory = new EntityTabClientFactoryImpl(this);

    /**
     * Created during enum construction, so ClientDateFormatter reads its pattern constants at that
     * moment, and the localized constants must already be usable then.
     */
    private final DateFormatter _dateFormatter = new ClientDateFormatter();

    /**
     * HistoryManager also receives the factory mid-construction; the same ordering rule as for the
     * sub-factories above applies to it.
     */
    private final HistoryManager _historyManager = new HistoryManager(this);

    private final EditorClientFactory _editorClientFactory = new EditorClientFactoryImpl(this);

    private final PollingClientFactory _pollingClientFactory = new PollingClientFactoryImpl();

    private final EntityMemberClientFactory _entityMemberClientFactory = new EntityMemberClientFactoryImpl();

    private final CalendarClientFactory _calendarClientFactory = new CalendarClientFactoryImpl(this);

    private final CommentClientFactory _commentClientFactory = new CommentClientFactoryImpl(this);

    private final SearchClientFactory _searchFactory = new SearchClientFactoryImpl(this);

    private final DriveClientFactory _driveClientFactory = new DriveClientFactoryImpl(this);

    private final HolmesService _holmesService = new HolmesServiceImpl();

    private final ContentButtonsClientFactory _contentButtonsClientFactory = new ContentButtonsClientFactoryImpl(this);

    /**
     * Last final field; factories declared above cannot see it through a getter from their
     * constructors.
     */
    private final TopNewsClientFactory _topNewsClientFactory = new TopNewsClientFactoryImpl();

    /**
     * Not final and not set during construction; it stays null until personSettingsController()
     * first runs and is reused afterwards.
     */
    private PersonSettingsControllerAsync _personSettingsController;

    @Override
    public ComponentClientFactory componentFactory()
    {
        return _componentFactory;
    }

    @Override
    public MultiWikiClientFactory multiWikiFactory()
    {
        return _multiWikiFactory;
    }

    @Override
    public EntityClientFactory entityFactory()
    {
        return _entityFactory;
    }

    @Override
    public EntityVersionClientFactory entityVersionFactory()
    {
        return _entityVersionFactory;
    }

    @Override
    public SearchClientFactory searchFactory()
    {
        return _searchFactory;
    }

    @Override
    public HierarchyClientFactory hierarchyClientFactory()
    {
        return _hierarchyClientFactory;
    }

    @Override
    public AdministrationClientFactory administrationClientFactory()
    {
        return _administrationClientFactory;
    }

    @Override
    public MenuClientFactory menuFactory()
    {
        return _menuClientFactory;
    }

    @Override
    public WikiEditorClientFactory wikiEditorClientFactory()
    {
        return _wikiEditorClientFactory;
    }

    @Override
    public VisibilityClientFactory visibilityClientFactory()
    {
        return _visibilityClientFactory;
    }

    @Override
    public LicenseClientFactory licenseClientFactory()
    {
        return _licenseClientFactory;
    }
    
    @Override
    public EntityRecommendationClientFactory entityRecommendationClientFactory()
    {
        return _entityRecommendationClientFactory;
    }

    @Override
    public PersonClientFactory personClientFactory()
    {
        return _friendsClientFactory;
    }

    @Override
    public HeaderClientFactory headerClientFactory()
    {
        return _headerClientFactory;
    }

    @Override
    public ThemeClientFactory themeClientFactory()
    {
        return _themeClientFactory;
    }

    @Override
    public LikeClientFactory likeClientFactory()
    {
        return _likeClientFactory;
    }

    @Override
    public OverlayNotificationClientFactory overlayNotificationClientFactory() {
        return _overlayNotificationClientFactory;
    }

    @Override
    public EventManager eventManager()
    {
        return _eventManager;
    }

    @Override
    public LocalizedMessages localizedMessages()
    {
        // Not backed by a field; returns the static messages object on every call, which is why
        // the popup helper can use it early.
        return I18nMediator.LOCALIZED_MESSAGES;
    }

    @Override
    public PageTitleService pageTitleService()
    {
        return _pageTitleService;
    }

    @Override
    public EditorClientFactory editorClientFactory()
    {
        return _editorClientFactory;
    }

    @Override
    public PopupHelper popupHelper() {
        return _popupHelper;
    }

    @Override
    public CommonClientFactory commonClientFactory()
    {
        return _commonClientFactory;
    }

    @Override
    public ClientLogger clientLogger()
    {
        // Delegates to the logger's own singleton rather than holding a field, so all callers
        // share one logger.
        return ClientLoggerImpl.INSTANCE;
    }

    @Override
    public HostPropertiesBean getHostPropertiesBean()
    {
        // Fetched from the mediator on every call instead of being cached in this factory.
        return HostPropertiesMediator.getHostPropertiesBean();
    }

    @Override
    public UserInfo getLoginInfo()
    {
        // Backed by a field created once during construction, so every caller shares the same
        // UserInfo object.
        return _userInfo;
    }

    @Override
    public PersonSettingsControllerAsync personSettingsController()
    {
        // Lazy creation: GWT.create generates the asynchronous proxy, and the service URL is set
        // to the person-settings path before the first return, so no caller receives a proxy
        // without a URL. No locking is needed, because GWT client code runs on the browser's
        // single thread.
        if (_personSettingsController == null)
        {
            _personSettingsController = GWT.create(PersonSettingsController.class);
            UrlUtil.setRemoteServiceUrl(_personSettingsController, "/personsettings");
        }
        return _personSettingsController;
    }

    @Override
    public SurveyClientFactory surveyClientFactory()
    {
        return _surveyClientFactory;
    }

    @Override
    public EntityTabClientFactory entityTabClientFactory()
    {
        return _entityTabClientFactory;
    }

    @Override
    public DateFormatter dateFormatter()
    {
        return _dateFormatter;
    }

    @Override
    public HandlerRegistration addWindowResizeHandler(ResizeHandler handler)
    {
        // Adds the handler directly to the browser window through GWT's Window class; removing it
        // is up to the holder of the returned registration.
        return Window.addResizeHandler(handler);
    }

    @Override
    public LoginManager loginManager()
    {
        // Delegates to the login manager's static instance rather than a field of this factory.
        return LoginManagerImpl.getInstance();
    }

    @Override
    public HistoryManager historyManager()
    {
        return _historyManager;
    }

    @Override
    public PollingClientFactory pollingClientFactory() {
        return _pollingClientFactory;
    }

    @Override
    public TimerControl timer(TimerCallback callback)
    {
        // Each call builds a new GwtTimer, so two calls give two independent timers, each owned by
        // its caller.
        return new GwtTimer(callback);
    }

    @Override
    public RequestCollectorControl requestCollector()
    {
        // Returns the collector's shared constant, so every caller works with the same collector.
        return RequestCollector.INSTANCE;
    }

    @Override
    public EntityMemberClientFactory entityMemberClientFactory() {
        return _entityMemberClientFactory;
    }

    @Override
    public CalendarClientFactory calendarClientFactory() {
        return _calendarClientFactory;
    }

    @Override
    public Scheduler scheduler() {
        // Returns GWT's scheduler through its static accessor instead of storing it.
        return Scheduler.get();
    }

    @Override
    public CommentClientFactory commentClientFactory() {
        return _commentClientFactory;
    }

    @Override
    public String getCurrentLocale() {
        // Read fresh on every call from the locale info, not captured at construction.
        return LocaleInfo.getCurrentLocaleName();
    }

    @Override
    public DriveClientFactory driveFactory() {
        return _driveClientFactory;
    }

    @Override
    public ContentButtonsClientFactory contentButtonsClientFactory() {
        return _contentButtonsClientFactory;
    }

    @Override
    public TopNewsClientFactory topNewsClientFactory() {
        return _topNewsClientFactory;
    }

    @Override
    public HolmesService getHolmes()
    {
    	return _holmesService;
    }

	@Override
	public GlobalEventManager getGlobalEventManager() {
		// Comes from the global manager's own singleton and is separate from _eventManager, which
		// this factory creates itself.
		return GlobalEventManager.getInstance();
	}

}
