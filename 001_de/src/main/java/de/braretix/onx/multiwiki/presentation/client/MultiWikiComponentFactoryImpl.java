/*
 * Creates the multi-wiki presenters and views on demand. It holds one set of client services
 * injected at construction and passes them, plus the factory itself, into the objects it builds.
 * Presenters that receive this factory can use it to build their own views and child components,
 * while views receive only their presenter. Host-wide settings such as the editor toolbar, entity
 * configuration and role translations are read from HostPropertiesMediator on each creation call
 * rather than cached. Text bundles come from I18nMediator constants. The accessors return the
 * injected services unchanged.
 */
package de.braretix.onx.multiwiki.presentation.client;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.FullscreenView;
import de.braretix.onx.common.presentation.client.ui.PopupHelper;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.presentation.client.ui.impl.FullscreenViewImpl;
import de.braretix.onx.common.presentation.client.ui.overlaynotifications.OverlayNotificationListPresenter;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.presentation.client.EntityClientFactory;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.logging.client.ClientLogger;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiEditorPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiFullscreenPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiSectionHeadlinePresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiSectionPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiSectionVisibilitiesPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiTOCPresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.presenters.MultiWikiViewAsRolePresenter;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiHeadlinesTOCView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiSectionView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiSectionViewImpl;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiSectionsTOCView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiTOCView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiViewAsRoleView;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiViewAsRoleViewImpl;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiViewImpl;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiControllerAsync;
import de.braretix.onx.multiwiki.shared.i18n.MultiWikiMessages;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiTocType;
import de.braretix.onx.person.presentation.shared.PersonSettingsControllerAsync;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiComponentFactoryImpl implements MultiWikiComponentFactory {

    /**
     * Used for the fullscreen presenter; multiWikiPresenter instead passes
     * GlobalEventManager.getInstance() directly.
     */
    private final GlobalEventManager _globalEventManager;
    /**
     * Editor factory used for the main, fullscreen and section presenters. The editor, headline
     * and visibility presenters take theirs from the caller instead.
     */
    private final EditorClientFactory _editorFactory;
    /**
     * Supplies the per-entity-type text constants for the main wiki presenter. The fullscreen
     * presenter gets its constants from the caller instead.
     */
    private final EntityClientFactory _entityClientFactory;
    /**
     * Shared RPC proxy, handed to both the main and the fullscreen wiki presenters.
     */
    private final MultiWikiControllerAsync _controller;
    private final PopupHelper _popupHelper;
    private final EventManager _eventManager;
    private final PersonSettingsControllerAsync _personSettingsController;
    private final ClientLogger _clientLogger;
    private final OverlayNotificationListPresenter _overlayNotificationsListPresenter;
    private final HistoryManager _historyManager;

    /**
     * Stores each service as given, with no checks of its own. MultiWikiClientFactoryImpl supplies
     * all of them from its client factory in a single call.
     */
    public MultiWikiComponentFactoryImpl(final EditorClientFactory editorFactory,
            final EntityClientFactory entityClientFactory,final MultiWikiControllerAsync controller,
            final PopupHelper popupHelper,final EventManager eventManager,
            final PersonSettingsControllerAsync personSettingsController,final ClientLogger clientLogger,
            final OverlayNotificationListPresenter overlayNotificationListPresenter,final HistoryManager historyManager,
            final GlobalEventManager globalEventManager) {
        this._editorFactory = editorFactory;
        this._entityClientFactory = entityClientFactory;
        this._controller = controller;
        this._popupHelper = popupHelper;
        this._eventManager = eventManager;
        this._personSettingsController = personSettingsController;
        this._clientLogger = clientLogger;
        this._overlayNotificationsListPresenter = overlayNotificationListPresenter;
        this._historyManager = historyManager;
        _globalEventManager = globalEventManager;
    }

    @Override
    public MultiWikiPresenter multiWikiPresenter(final MultiWikiClientModel model, final EntityId entityId,
            final EntityType entityType) {
        // Looked up first because the configuration's browser-search flag is one of the
        // presenter's constructor arguments.
        final ClientEntityConfig clientEntityConfig = HostPropertiesMediator.getClientEntityConfig(entityType);

        // The toolbar is read from host properties here, whereas the fullscreen presenter takes
        // its toolbar from the caller. This factory is passed in first so the presenter can create
        // its views and sections.
        return new MultiWikiPresenter(this,
                _entityClientFactory.entityConstants(entityType), _controller, _editorFactory, model, entityId,
                HostPropertiesMediator.getHostPropertiesBean().getEditorToolbar(),
                clientEntityConfig.isEnableBrowserSearch(), _historyManager, GlobalEventManager.getInstance(),
                I18nMediator.MULTI_WIKI);
    }

    @Override
    public MultiWikiView multiWikiView(final MultiWikiView.Presenter presenter,
            final boolean browserSearchEnabled) {
        // Plain construction; the flag reaches the view exactly as the caller passed it.
        return new MultiWikiViewImpl(presenter, browserSearchEnabled);
    }

    @Override
    public MultiWikiViewAsRolePresenter viewAsRolePresenter(final MultiWikiViewAsRolePresenter.ViewAsRoleChangeHandler viewAsRoleChangeHandler) {
        // Passes this factory so the role presenter can obtain its view through viewAsRoleView.
        return new MultiWikiViewAsRolePresenter(this, viewAsRoleChangeHandler);
    }

    @Override
    public MultiWikiViewAsRoleView viewAsRoleView(final MultiWikiViewAsRoleView.Presenter presenter) {
        return new MultiWikiViewAsRoleViewImpl(presenter);
    }

    @Override
    public MultiWikiTOCPresenter tocPresenter(final MultiWikiTOCPresenter.ScrollHandler scrollHandler,
            final MultiWikiTocType type) {
        // The argument order differs from the interface: the scroll handler comes first, then this
        // factory, then the TOC type.
        return new MultiWikiTOCPresenter(scrollHandler, this, type);
    }

    @Override
    public MultiWikiTOCView tocSectionsView(final MultiWikiTOCView.Presenter presenter) {
        // Only the sections view receives the multi-wiki message bundle; the headlines view below
        // is built from its presenter alone.
        return new MultiWikiSectionsTOCView(presenter, I18nMediator.MULTI_WIKI);
    }

    @Override
    public MultiWikiTOCView tocHeadlinesView(final MultiWikiTOCView.Presenter presenter) {
        return new MultiWikiHeadlinesTOCView(presenter);
    }

    @Override
    public MultiWikiSectionPresenter sectionPresenter(final MultiWikiSectionClientModel section,
            final MultiWikiId multiWikiId,final String editorToolbar,
            final MultiWikiEditorPresenter.EditHandler editHandler,final boolean mayEdit,final boolean folded,
            final ImmutableList<AuthorityModel> availableRoles) {
        // Combines the caller's section data with the factory's own editor factory and with this
        // factory. The caller's toolbar is used, not the host-properties toolbar.
        return new MultiWikiSectionPresenter(this, multiWikiId, _editorFactory, section, editorToolbar, editHandler,
                mayEdit, folded, availableRoles);
    }

    @Override
    public MultiWikiSectionView sectionView(final MultiWikiSectionView.Presenter presenter) {
        // Section view construction needs nothing beyond its presenter.
        return new MultiWikiSectionViewImpl(presenter);
    }

    @Override
    public MultiWikiEditorPresenter editorPresenter(final EditorClientFactory editorClientFactory,final GlobalId globalId,
            final String content,final String editorToolbar,
            final MultiWikiEditorPresenter.EditHandler editHandler,final boolean managed) {
        // Built purely from the arguments; no injected service is involved, so the caller decides
        // which editor factory and toolbar apply.
        return new MultiWikiEditorPresenter(editorClientFactory, globalId, content, editorToolbar, editHandler,
                managed);
    }

    @Override
    public MultiWikiSectionHeadlinePresenter sectionHeadlinePresenter(
            final EditorClientFactory editorClientFactory,final String initialString,final boolean mayEdit,
            final MultiWikiEditorPresenter.EditHandler editHandler) {

        // Also built only from the arguments, so the headline presenter has no access to this
        // factory.
        return new MultiWikiSectionHeadlinePresenter(editorClientFactory, initialString, mayEdit, editHandler);
    }

    @Override
    public MultiWikiSectionVisibilitiesPresenter sectionVisibilityPresenter(
            final EditorClientFactory editorClientFactory,final ImmutableList<String> selectedRoles,
            final boolean mayEdit,final MultiWikiEditorPresenter.EditHandler editHandler,
            final ImmutableList<AuthorityModel> availableRoles) {
        // Adds the host-wide role translations and the basic message and constant bundles to the
        // caller's arguments. The translations are read again on every call.
        return new MultiWikiSectionVisibilitiesPresenter(editorClientFactory, selectedRoles, mayEdit, editHandler,
                HostPropertiesMediator.getHostPropertiesBean().getPersonRolesTranslation(), I18nMediator.BASIC_MESSAGES,
                I18nMediator.BASIC_CONSTANTS, availableRoles);
    }

    @Override
    public MultiWikiFullscreenPresenter multiWikiFullscreenPresenter(
            final FullscreenView.OnFullscreenClosedCallback callback,final MultiWikiClientModel model,final EntityId entityId,
            final EntityConstants entityConstants,final String toolbar) {
        // Passes a fixed false after the toolbar, in the position where multiWikiPresenter passes
        // the entity configuration's browser-search flag. Entity constants also come from the
        // caller rather than from the entity client factory.
        return new MultiWikiFullscreenPresenter(callback, this, entityConstants,
                _controller, _editorFactory, model, entityId, toolbar, false, _historyManager, _globalEventManager, I18nMediator.MULTI_WIKI);
    }

    @Override
    public FullscreenView multiWikiFullscreenView(final FullscreenView.Presenter presenter) {
        // Fullscreen uses the shared FullscreenViewImpl rather than a wiki-specific view.
        return new FullscreenViewImpl(presenter);
    }

    @Override
    public PopupHelper popupHelper() {
        return _popupHelper;
    }

    @Override
    public EventManager eventManager() {
        return _eventManager;
    }

    @Override
    public PersonSettingsControllerAsync personSettingsController() {
        return _personSettingsController;
    }

    @Override
    public ClientLogger clientLogger() {
        return _clientLogger;
    }

    @Override
    public OverlayNotificationListPresenter overlayNotificationListPresenter() {
        return _overlayNotificationsListPresenter;
    }

    @Override
    public MultiWikiMessages multiWikiMessages() {
        // Returns the static bundle rather than an injected field, so every factory instance
        // yields the same messages.
        return I18nMediator.MULTI_WIKI;
    }

}
