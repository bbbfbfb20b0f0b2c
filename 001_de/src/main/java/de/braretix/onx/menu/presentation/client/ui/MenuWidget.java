/*
 * Hosts the left menu and swaps its content on navigation: each history change shows either the
 * search menu (for the SEARCH_TEXT token) or the page menu, which is built once and reused. The
 * open, collapsed or drawer state is kept in _state and mirrored as CSS classes on an optional
 * outer element and as the toggle buttons' titles. Listeners are registered in two sets, one tied
 * to attach/detach and one to load/unload. The load set refreshes teasers on entity changes, and
 * full refreshes go through a request bundler that is registered only while the widget is loaded.
 */
package de.braretix.onx.menu.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.event.HistoryChangedEvent;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.UIObject;

import de.braretix.gwt.requestcollect.client.AbstractRequestBundler;
import de.braretix.gwt.requestcollect.client.RequestCollector;
import de.braretix.onx.authorization.presentation.client.LoginManager;
import de.braretix.onx.calendar.presentation.client.ui.CalendarViewDialogBox;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.CreateEntityButtonWidget;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Actions;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityDeletedOrMemberRoleChangedEvent;
import de.braretix.onx.container.presentation.client.EntityDetailsNotVisibleEvent;
import de.braretix.onx.container.presentation.client.EntityTitleChangedEvent;
import de.braretix.onx.container.presentation.client.MyEntitySubscriptionsChangedEvent;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.MenuCreateEntityInfo;
import de.braretix.onx.menu.presentation.client.model.MenuState;
import de.braretix.onx.menu.presentation.client.model.ToggleLeftMenuStateClientEvent;
import de.braretix.onx.searchnew.presentation.client.SearchBacklinkTokenUpdateEvent;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchContext;
import de.braretix.onx.searchnew.shared.model.SearchParameters;
import de.braretix.onx.searchnew.shared.model.SearchProviderId;
import de.braretix.onx.searchnew.shared.model.SortType;
import de.braretix.onx.searchnew.shared.model.StaticSearchFacetParameters;

import java.util.Date;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Container for the left menu panel.
 * The left menu items will be populated according to the respective history token.
 *
 */
@ParametersAreNonnullByDefault
public class MenuWidget extends FlowPanel {

	/**
	 * CSS class shared by the title-bar action widgets, the calendar icon and the create-entity
	 * button.
	 */
	private final static String ACTION_STYLENAME = "leftmenu-title-action";
	
	private final ClientFactory _clientFactory; 
	/**
	 * Assigned at the end of the constructor, so it is still null while the constructor shows the
	 * first menu; setAppDependentMenuToPanel checks for that.
	 */
	private final RefreshTeaserTrigger _teaserRefreshTrigger;
	/**
	 * Created once and kept, so the page menu keeps its teasers while the search menu is shown.
	 */
	private final MenuPanel _pageMenuContent; 
	/** this widget is added to the page to control the drawer */
	private final MenuDrawerControlWidget _menuSliderWidget; 
	/**
	 * Placed in the page menu title bar; its title is set by updateMenuState.
	 */
	private final MenuToggleButton _pageMenuToggleButton;
	/**
	 * Receives the same title as the page toggle button in updateMenuState.
	 */
	private final MenuToggleButton _wikiMenuToggleButton;
	/**
	 * Receives exactly one of left-menu-open, left-menu-collapsed or left-menu-drawer; when null,
	 * no classes are set anywhere.
	 */
	private final Element _connectElement;
	
	/* content which will be populated by
	 * history token updates
	 */
	private FlowPanel _pageLeftMenu;
	/**
	 * Last requested menu state; kept while the search menu is shown so the page menu can reapply
	 * its classes when it returns.
	 */
	private MenuState _state;
	/**
	 * Null only until the constructor's first setMenuToPanel call, which sets it in either branch;
	 * getCurrentMenuPanel switches on it afterwards.
	 */
	private MenuType _currentMenuType;	

	/**
	 * Listeners for history and backlink events, recreated on each attach and removed on detach.
	 */
	private EventManager.EventManagerHelper _eventManagerHelper;
	/**
	 * Listeners for entity and menu-state events, recreated on each load and removed on unload.
	 */
	private EventManager.EventManagerHelper _loadEventManagerHelper;
	private ReactSearchLeftMenuWidget _searchLeftMenu;
	/**
	 * Latest backlink token from search events; stored so a search menu created later starts with
	 * it.
	 */
	private String _searchBacklinkToken;

	/**
	 * Which content the panel currently shows; chosen by setMenuToPanel.
	 */
	public enum MenuType {
		PAGE_MENU,
		SEARCH_MENU
	}
	
	
	
	@ParametersAreNonnullByDefault
	private final class BundledRequestRefreshTeaserTrigger extends AbstractRequestBundler implements RefreshTeaserTrigger, LoginManager.LoginCallback {
		@Override
		public void refreshTeasers() {
			// Hands the request to the base class's call() instead of refreshing directly; the
			// refresh itself is done in bundleRequestInternal.
			call();		
		}

		@Override
		protected void bundleRequestInternal() {
			// Only the page menu has teasers, so nothing is refreshed while the search menu is
			// shown.
			final MenuPanel currentMenuPanel = getCurrentMenuPanel();
			if (currentMenuPanel != null) {
				currentMenuPanel.refreshAllTeasers();
			}
		}

		@Override
		public void onLoad() {
			// lifecycle of this object is tied to the lifecycle of the MenuWidget:
			// it is registered when the MenuWidget is loaded and unregistered
			// when the MenuWidget is unloaded
			RequestCollector.INSTANCE.registerBundler(this);
			
			// Whichever callback the login check invokes, isLoggedIn or isNotLoggedIn, requests a
			// teaser refresh.
			LoginManagerImpl.getInstance().isLoggedIn(this);
		}

		@Override
		public void onUnload() {
			RequestCollector.INSTANCE.unregisterBundler(this);
		}

		@Override
		public void isLoggedIn(final PersonId integer) {
			refreshTeasers();
		}
		
		@Override
		public void isNotLoggedIn() {
			refreshTeasers();
		}
		
	}
	
	
	/**
	 * @param connectElement element which receives the css classes for the menu state, may be null
	 * @param clientFactory the client factory
	 */
	public MenuWidget(@Nullable final Element connectElement, final ClientFactory clientFactory) {
		// Order matters: both toggle buttons must exist before updateMenuState sets their titles,
		// and _pageMenuContent must exist before setMenuToPanel builds the page menu around it.
		this._clientFactory = clientFactory;
		this._menuSliderWidget =  new MenuDrawerControlWidget(clientFactory);
		this._connectElement = connectElement;
		this._pageMenuToggleButton = new MenuToggleButton(_clientFactory);
		this._wikiMenuToggleButton = new MenuToggleButton(_clientFactory);
		updateMenuState(MenuState.OPEN);
		this._pageMenuContent = new MenuPanel(clientFactory); 

		// _currentMenuType is still null here, so either branch installs content, and no teaser
		// refresh is requested because there was no previous menu.
		setMenuToPanel();		
		
		// Created last; the first refresh is requested from onLoad rather than here.
		_teaserRefreshTrigger = new BundledRequestRefreshTeaserTrigger();
	}
	
	@Override
	protected void onAttach() {
		super.onAttach();
		
		// A fresh helper on each attach, because onDetach removes all of its handlers from the
		// manager.
		_eventManagerHelper =
			_clientFactory.eventManager().helper();
		
		// Each history change re-evaluates which menu to show; an unchanged menu type returns
		// early without rebuilding.
		_eventManagerHelper.registerListener(HistoryChangedEvent.class, e -> setMenuToPanel());
		_eventManagerHelper.registerListener(SearchBacklinkTokenUpdateEvent.class, e -> {
			// Stored even when no search menu exists yet, so a search menu created later receives
			// it in its constructor.
			_searchBacklinkToken = e.getBacklinkToken();
			if (_searchLeftMenu != null) {
				_searchLeftMenu.updateBacklinkToken(_searchBacklinkToken);
			}
		});
	}

	@Override
	protected void onDetach() {
		super.onDetach();
		
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();
	}
	
	@Nonnull
	private FlowPanel createLeftMenu() {
		final FlowPanel leftMenu = new FlowPanel();
		leftMenu.addStyleName("leftmenu");
		leftMenu.addStyleName("app-bg-color");
		
		final FlowPanel titleWidget = new FlowPanel();
		titleWidget.addStyleName("leftmenu-title");
		leftMenu.add(titleWidget);
		
		final FlowPanel menuItems = new FlowPanel();
		menuItems.addStyleName("leftmenu-items");
		leftMenu.add(menuItems);
		menuItems.add(_pageMenuContent);
		// When enabled, the calendar icon becomes the first title child, followed by the toggle
		// button.
		final boolean calendarAdded = addCalendarAction(titleWidget);
		titleWidget.add(_pageMenuToggleButton);
		// The create-entity button arrives asynchronously and is inserted right after the toggle
		// button: with the calendar the title holds [calendar, toggle], giving index 2; without it
		// [toggle], giving index 1.
		addCreateEntityAction(titleWidget, calendarAdded ? 2 : 1, _clientFactory.menuFactory().remoteService()::getPageMenuCreateEntityInfo);
		return leftMenu;
	}
	
	private void setMenuToPanel() {
		final HistoryTokenState currentHistoryTokenState = _clientFactory.historyManager().getCurrentHistoryTokenState();
		// Only the SEARCH_TEXT token selects the search menu; a missing history state falls back
		// to the page menu.
		if (currentHistoryTokenState != null && currentHistoryTokenState.getTokenIdAndParams().getTokenId() == HistoryToken.SEARCH_TEXT) {
			setSearchMenuToPanel();
		} else {
			setAppDependentMenuToPanel(MenuType.PAGE_MENU);
		}
	}
	
	private void setAppDependentMenuToPanel(final MenuType menuType) {
		// Showing the same type again is a no-op, so repeated history events don't rebuild the
		// panel.
		if (_currentMenuType == menuType) {
			return;
		}
		// True when coming back from another menu, e.g. SEARCH_MENU to PAGE_MENU, so teasers are
		// refreshed then but not on first display.
		final boolean refreshNeeded = _currentMenuType != null;		

		final FlowPanel menu = getOrCreatePageMenu();
		this.clear();
		this.add(menu);
		// The drawer control widget is only present alongside the page menu, not the search menu.
		this.add(_menuSliderWidget);
		_currentMenuType = menuType;
		// Reapplies the stored state's classes, which showing the search menu had removed.
		toggleLeftMenuCssClasses(_state);
		// The trigger is still null during the constructor's call.
		if(refreshNeeded && _teaserRefreshTrigger != null) {
			_teaserRefreshTrigger.refreshTeasers();
		}
	}

	@Nonnull
	private FlowPanel getOrCreatePageMenu() {
		if (_pageLeftMenu == null) {
			_pageLeftMenu = createLeftMenu();
		}
		final FlowPanel menu = _pageLeftMenu;
		return menu;
	}
	
	private void setSearchMenuToPanel() {
		if (_currentMenuType == MenuType.SEARCH_MENU) {
			return;
		}

		if (_searchLeftMenu == null) {
			// Created on the first search navigation and reused afterwards; later tokens reach it
			// through updateBacklinkToken.
			_searchLeftMenu = new ReactSearchLeftMenuWidget(_clientFactory, _searchBacklinkToken); 
		}
		this.clear();
		this.add(_searchLeftMenu);
		_currentMenuType = MenuType.SEARCH_MENU;
		// With null, every equals check fails, so all three state classes are removed while _state
		// itself is kept.
		toggleLeftMenuCssClasses(null);
	}
	
	
	private boolean addCalendarAction(final FlowPanel titleWidget) {
		// The return value shifts the insert index of the create-entity button.
		if (!HostPropertiesMediator.getHostPropertiesBean().isHeaderCalendarIconEnabled()) {
			return false;
		}

		final EntityType entityType = HostPropertiesMediator.getHostPropertiesBean().getHeaderCalendarEntityType();
		// Permission is checked once when the menu is built and passed unchanged to the dialog on
		// each click.
		final boolean creatingAllowed = LoginManagerImpl.getInstance().may(Actions.entityCreate(entityType));

		// The search parameters are fixed when the menu is built, while the dialog gets a new
		// Date() on each click.
		final SearchParameters searchParameters = new SearchParameters(null, FilterTypes.getByEntityType(entityType),
				SearchContext.MY_CONTENT, null, null,
				SortType.TIME_ASCENDING, null, SearchProviderId.JUCO_ID, StaticSearchFacetParameters.DEFAULT_FACETS);
		final FocusPanel calendarPanel = new FocusPanel();
		calendarPanel.add(new Icon(IconType.CALENDAR));
		calendarPanel.setTitle(I18nMediator.getEntityConstantsByEntityType(entityType).monthViewLink());
		calendarPanel.addStyleName(ACTION_STYLENAME);
		calendarPanel.addClickHandler(
				e -> CalendarViewDialogBox.showCalendarViewDialogBox(_clientFactory, creatingAllowed, searchParameters, new Date(), entityType, true));
		titleWidget.add(calendarPanel);
		return true;
	}
	
	
	/**
	 * The only place _state changes; both toggle button titles become the hide-menu text when OPEN
	 * and the show-menu text for any other state.
	 */
	private void updateMenuState(final MenuState targetState) {
		_state = targetState;
		toggleLeftMenuCssClasses(_state);
        BasicConstants basicConstants = _clientFactory.localizedMessages().basicConstants();
        final String buttonTitle = _state == MenuState.OPEN ? basicConstants.hideMenu() : basicConstants.showMenu();
        _pageMenuToggleButton.setTitle(buttonTitle);
        _wikiMenuToggleButton.setTitle(buttonTitle);
	}
	
	/**
	 * @param state of menu which needs to be toggled
	 */
	private void toggleLeftMenuCssClasses(@Nullable final MenuState state) {
		if (_connectElement != null) {
			// For a non-null state exactly one class is set and the other two removed; calling
			// equals on the constant keeps a null state from failing.
			UIObject.setStyleName(_connectElement, "left-menu-collapsed", MenuState.COLLAPSED.equals(state));
			UIObject.setStyleName(_connectElement, "left-menu-drawer", MenuState.DRAWER.equals(state));
			UIObject.setStyleName(_connectElement, "left-menu-open", MenuState.OPEN.equals(state));
		}
	}
	
	private void handleToggleLeftMenuState(final ToggleLeftMenuStateClientEvent event) {
	    switch (event) {
	    // Open, collapse and open-drawer events apply their target state unconditionally.
	    case OPEN_MENU :
	  	// falls through
        case COLLAPSE_MENU :
	  	// falls through
	    case OPEN_DRAWER:
	        updateMenuState(event.getTargetState());
	        break;
	    case COLLAPSE_DRAWER:
	        // close only if drawer was opened
	        if (MenuState.DRAWER.equals(_state)) {
                updateMenuState(event.getTargetState());
	        }
	        break;
	    default:
	        break;
	    }
	    
	}
	
	private void addCreateEntityAction(final FlowPanel titleWidget, final int beforeIndex, final Consumer<AsyncCallback<MenuCreateEntityInfo>> loader) {
		
		// The loader, here the menu remote service, receives the callback; an empty result adds no
		// button and a failure is only logged.
		loader.accept(new AsyncCallback<MenuCreateEntityInfo>() {

			@Override
			public void onSuccess(final MenuCreateEntityInfo result) {
				if (result.isEmpty()) {
					return;
				}
				
				final CreateEntityButtonWidget createEntityButton = new CreateEntityButtonWidget(result.getAllowedEntityTypes(), result.getDefaultEntityId(), _clientFactory);
				createEntityButton.addStyleName(ACTION_STYLENAME);
				titleWidget.insert(createEntityButton, beforeIndex);
			}
			
			@Override
			public void onFailure(final Throwable e) {
				LoggingUtil.error(this, "Error loading entity types to create from left menu", e);
			}
		});
	}

	@CheckForNull
	private MenuPanel getCurrentMenuPanel() {
		// Relies on _currentMenuType being set, which the constructor ensures; the search menu has
		// no MenuPanel, so callers must handle null.
		switch (_currentMenuType) {
		case PAGE_MENU:
			return _pageMenuContent;
		case SEARCH_MENU:
			return null;
		default:
			return null;
		}
	}
	
	@Override
	protected void onLoad() {
		
		// Kept separate from the attach helper so these listeners follow load and unload.
		_loadEventManagerHelper = _clientFactory.eventManager().helper();
		_loadEventManagerHelper
			.registerListener(EntityDeletedOrMemberRoleChangedEvent.class, e -> refreshMenu(e.getEntityType()))
			.registerListener(EntityTitleChangedEvent.class, e -> refreshMenu(e.getEntityType()))
			.registerListener(EntityChangedEvent.class, e -> refreshMenu(e.getEntityType()))
			.registerListener(MyEntitySubscriptionsChangedEvent.class, e -> refreshMenu(e.getEntityType()))
			.registerListener(EntityDetailsNotVisibleEvent.class, e -> {
				// Drops links to the entity only from the page menu; with the search menu shown
				// the event is ignored.
				final MenuPanel currentMenuPanel = getCurrentMenuPanel();
				if (currentMenuPanel != null) {
					currentMenuPanel.removeEntityLinks(e.getEntityId());
				}
			})
			.registerListener(ToggleLeftMenuStateClientEvent.class, this::handleToggleLeftMenuState);

		// Registers the bundler and requests the first teaser refresh.
		_teaserRefreshTrigger.onLoad();
		
		
		super.onLoad();
	}
	
	private void refreshMenu(@Nullable final EntityType entityType) {
		final MenuPanel currentMenuPanel = getCurrentMenuPanel();
		if (currentMenuPanel == null) {
			return;
		}
		// A known type refreshes just that type's teasers directly; a null type asks for a full
		// refresh through the bundler.
		if (entityType != null) {
			currentMenuPanel.refreshTeasersForEntityType(entityType);
		} else {
			_teaserRefreshTrigger.refreshTeasers();
		}
	}
	
	@Override
	protected void onUnload() {
		_loadEventManagerHelper
			.onUnloadRemoveHandlersFromManager();

		// Unregisters the bundler so no bundled refresh is tied to an unloaded widget.
		_teaserRefreshTrigger.onUnload();
		
		super.onUnload();
	}
	
	/**
	 * Lets the widget request refreshes and drive the bundler's lifecycle without depending on the
	 * bundler class.
	 */
	private interface RefreshTeaserTrigger {
	
		void refreshTeasers();
		
		void onUnload();
		
		void onLoad();
	}
}
