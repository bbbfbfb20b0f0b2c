/*
 * Declares the single access point through which client code reaches feature factories and shared
 * services. Each one sits behind a getter annotated as never returning null. The interface fixes
 * only the contract. Whether a getter returns one shared object or a new one on each call is up to
 * the implementation, so callers should not assume either.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;

import de.braretix.gwt.requestcollect.client.RequestCollectorControl;
import de.braretix.gwt.user.client.TimerCallback;
import de.braretix.gwt.user.client.TimerControl;
import de.braretix.onx.administration.presentation.client.AdministrationClientFactory;
import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.calendar.presentation.client.CalendarClientFactory;
import de.braretix.onx.comments.presentation.client.CommentClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.CommonClientFactory;
import de.braretix.onx.common.presentation.client.ui.ComponentClientFactory;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationClientFactory;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.i18n.LocalizedMessages;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.presentation.client.EntityMemberClientFactory;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.presentation.client.ui.EntityTabClientFactory;
import de.braretix.onx.container.presentation.client.ui.design.ThemeClientFactory;
import de.braretix.onx.contentbuttons.presentation.client.ContentButtonsClientFactory;
import de.braretix.onx.drive.presentation.client.DriveClientFactory;
import de.braretix.onx.hierarchy.presentation.client.HierarchyClientFactory;
import de.braretix.onx.license.presentation.client.LicenseClientFactory;
import de.braretix.onx.like.presentation.client.ui.LikeClientFactory;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.menu.presentation.client.MenuClientFactory;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiClientFactory;
import de.braretix.onx.person.presentation.client.PersonClientFactory;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;
import de.braretix.onx.polling.presentation.client.PollingClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchClientFactory;
import de.braretix.onx.survey.presentation.client.SurveyClientFactory;
import de.braretix.onx.topnews.presentation.client.TopNewsClientFactory;
import de.braretix.onx.visibility.presentation.client.VisibilityClientFactory;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Parameters default to non-null through this annotation, which covers the resize handler and the
 * timer callback below without a per-parameter mark.
 */
@ParametersAreNonnullByDefault
public interface ClientFactory
{

    @Nonnull
    ComponentClientFactory componentFactory();

    @Nonnull
    MultiWikiClientFactory multiWikiFactory();

    @Nonnull
    EntityClientFactory entityFactory();

    @Nonnull
    EntityVersionClientFactory entityVersionFactory();

    @Nonnull
    SearchClientFactory searchFactory();

    @Nonnull
    HierarchyClientFactory hierarchyClientFactory();

    @Nonnull
    AdministrationClientFactory administrationClientFactory();

    @Nonnull
    MenuClientFactory menuFactory();

    @Nonnull
    WikiEditorClientFactory wikiEditorClientFactory();

    @Nonnull
    VisibilityClientFactory visibilityClientFactory();

    @Nonnull
    LicenseClientFactory licenseClientFactory();

    @Nonnull
    EntityRecommendationClientFactory entityRecommendationClientFactory();

    @Nonnull
    PersonClientFactory personClientFactory();

    @Nonnull
    HeaderClientFactory headerClientFactory();

    @Nonnull
    ThemeClientFactory themeClientFactory();

    @Nonnull
    OverlayNotificationClientFactory overlayNotificationClientFactory();

    @Nonnull
    LikeClientFactory likeClientFactory();

    /**
     * Client-side event manager, kept separate from the global event manager further down;
     * listeners added to one are not registered on the other through this interface.
     */
    @Nonnull
    EventManager eventManager();

    /**
     * Localized messages shared by all features; the returned type comes from the shared package,
     * so code outside the client can use the same messages interface.
     */
    @Nonnull
    LocalizedMessages localizedMessages();

    @Nonnull
    PageTitleService pageTitleService();

    @Nonnull
    EditorClientFactory editorClientFactory();

    @Nonnull
    CommonClientFactory commonClientFactory();

    @Nonnull
    PopupHelper popupHelper();

    @Nonnull
    ClientLogger clientLogger();

    /**
     * Host properties bean, typed with a shared model class rather than a client-only one.
     */
    @Nonnull
    HostPropertiesBean getHostPropertiesBean();

    /**
     * Returns a UserInfo despite the getter's name; no separate login type is involved.
     */
    @Nonnull
    UserInfo getLoginInfo();

    /**
     * Asynchronous remote-call interface for person settings; results arrive through callbacks,
     * not as return values.
     */
    @Nonnull
    PersonSettingsControllerAsync personSettingsController();

    @Nonnull
    SurveyClientFactory surveyClientFactory();

    @Nonnull
    EntityTabClientFactory entityTabClientFactory();

    /**
     * Typed with the shared DateFormatter interface, so methods beyond that interface are hidden
     * unless the caller knows the concrete class.
     */
    @Nonnull
    DateFormatter dateFormatter();

    /**
     * The returned registration is the only handle for removing the handler; a caller that drops
     * it cannot unregister, and the handler stays attached to the window.
     */
    @Nonnull
    HandlerRegistration addWindowResizeHandler(ResizeHandler handler);

    @Nonnull
    LoginManager loginManager();

    @Nonnull
    HistoryManager historyManager();

    @Nonnull
    PollingClientFactory pollingClientFactory();

    /**
     * Builds a timer control around the callback; the signature does not say whether the timer is
     * already running, so callers must check the returned control's own API.
     */
    @Nonnull
    TimerControl timer(TimerCallback callback);

    /**
     * Request collector control; callers go through this getter instead of reaching a concrete
     * collector class.
     */
    @Nonnull
    RequestCollectorControl requestCollector();

    @Nonnull
    EntityMemberClientFactory entityMemberClientFactory();

    @Nonnull
    CalendarClientFactory calendarClientFactory();

    /**
     * Scheduler for deferred or repeated work, handed out by the factory so that callers do not
     * look it up statically themselves.
     */
    @Nonnull
    Scheduler scheduler();

    @Nonnull
    CommentClientFactory commentClientFactory();

    /**
     * Current locale as a plain name string rather than a locale object.
     */
    @Nonnull
    String getCurrentLocale();

    @Nonnull
    DriveClientFactory driveFactory();
    
    /**
     * Unlike most members, this getter and the next one use a get prefix; they still return
     * services, not plain values.
     */
    @Nonnull
    HolmesService getHolmes();

    /**
     * Application-wide event manager, distinct from the feature event manager returned by
     * eventManager().
     */
    @Nonnull
	GlobalEventManager getGlobalEventManager();

    @Nonnull
    ContentButtonsClientFactory contentButtonsClientFactory();

    @Nonnull
    TopNewsClientFactory topNewsClientFactory();

}
