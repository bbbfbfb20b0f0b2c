/*
 * Bridges the page-wide JavaScript event bus and the application's own event manager through a
 * single lazily created instance. After init stores the bus and the factories, incoming global
 * events are handled as follows: item updates become entity change events, and version release
 * requests load review data and open a popup. In the other direction, internal toggle events and
 * the public fire methods send named events with small key/value payloads onto the bus. Most fire
 * methods do nothing until init has run, because they check for a stored bus first.
 */
package com.ellebex.toro.client.event;

import com.ellebex.toro.client.event.GlobalEventBus.EventPayload;
import com.ellebex.toro.client.event.GlobalEventBus.GlobalEvent;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.LoggingUtil;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.events.ToggleJustContextSearchEvent;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.EntityChangedEvent;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.presentation.client.presenter.EntityReleaseStatePopupPresenter;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityVersionId;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.design.shared.model.ThemeId;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;
import de.braretix.onx.person.presentation.client.ui.presenter.DeclinedReviewsPresenter;
import de.braretix.onx.person.presentation.client.ui.presenter.PublishedReviewsPresenter;

import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Holds the bus and the client services that the bus handlers need, so handlers registered once in
 * init can reach them later.
 */
@ParametersAreNonnullByDefault
public class GlobalEventManager {

  /**
   * Shared instance, created on the first getInstance call and reused afterwards.
   */
  private static GlobalEventManager _instance = null;

  /**
   * Stays null until init runs, and the guarded fire methods use this to tell that init has not
   * happened yet.
   */
  private GlobalEventBus _eventBus;
  private EntityVersionClientFactory _entityVersionClientFactory;
  private DateFormatter _dateFormatter;

  private GlobalEventManager() {
  }

  @Nonnull
  public static GlobalEventManager getInstance() {
    if (_instance == null) {
      _instance = new GlobalEventManager();
    }
    return _instance;
  }

  /**
   * Must be called once the page bus exists; each call registers every handler again, so a second
   * call would add a second set of handlers to the bus. The bus and services are stored before
   * registration because the handlers read these fields.
   */
  public void init(final GlobalEventBus eventBus, final ClientFactory clientFactory) {
    _eventBus = eventBus;
    _entityVersionClientFactory = clientFactory.entityVersionFactory();
    _dateFormatter = clientFactory.dateFormatter();

    final EventManager eventManager = clientFactory.eventManager();
    registerJustContextNavigationHandlers(eventManager);
    registerEventHandler(clientFactory);
    registerItemChangedEvent(eventManager);
  }

  /**
   * The payload's string form is taken as an item id. Only entity ids raise an EntityChangedEvent
   * internally. Other kinds of item id fall to visitDefault and are ignored, and text that cannot
   * be parsed is only logged at debug level.
   */
  private void registerItemChangedEvent(final EventManager eventManager) {
    _eventBus.addEventHandler(GlobalEventBus.GlobalEvent.ITEM_UPDATED_EVENT, (event, payload) -> {
      final ItemId itemId = ItemId.parseSafe(payload.toString());
      if (itemId != null) {
        itemId.accept(new DefaultItemIdVisitor<Optional<Object>>() {
          @Override
          public Optional<Object> visit(final EntityId entityId) {
            // Passes no second argument, so listeners get the entity id alone, without any further
            // detail about the change.
            eventManager.handleEvent(new EntityChangedEvent(entityId, null));
            return Optional.empty();
          }

          @Override
          public Optional<Object> visitDefault(@Nonnull final ItemId itemId) {
            return Optional.empty();
          }
        });
      } else {
        LoggingUtil.debug("could not parse itemId ", payload.toString());
      }
    });
  }

  /**
   * Registers three handlers that all work the same way. Each parses the payload string as an
   * entity version id, loads its review data asynchronously and shows a popup. Only the presenter
   * class differs: release state, declined reviews or published reviews.
   */
  private void registerEventHandler(final ClientFactory clientFactory) {
    _eventBus.addEventHandler(GlobalEventBus.GlobalEvent.OPEN_VERSION_RELEASE_REQUEST_POPUP, (event, payload) -> {
      final EntityVersionId entityVersionId = EntityVersionId.parse(payload.toString());
      // An unparseable id causes no request and no popup.
      if (entityVersionId != null) {
        _entityVersionClientFactory.controller().getVersionReviewData(entityVersionId,
            new ErrorHandlingAsyncCallback<EntityVersionReviewData>() {

              @Override
              public void handleSuccess(final EntityVersionReviewData result) {
                // If the request succeeds but returns no data, no popup is shown; failures are
                // handled by ErrorHandlingAsyncCallback.
                if (result != null) {
                  final ReviewsView.Presenter presenter =
                      new EntityReleaseStatePopupPresenter(
                          _entityVersionClientFactory, _dateFormatter, result,
                          new ReviewsView.PopupClosedCallback() {

                            // Closing the popup needs no follow-up here, whether or not an action
                            // was taken in it.
                            @Override
                            public void onClose(final boolean actionPerformed) {
                              // Don't do anything
                            }
                          });
                  presenter.show();
                }
              }
            });
      }
    });
    _eventBus.addEventHandler(GlobalEventBus.GlobalEvent.OPEN_VERSION_RELEASE_REQUEST_DECLINED_POPUP,
        (event, payload) -> {
          final EntityVersionId entityVersionId = EntityVersionId.parse(payload.toString());
          if (entityVersionId != null) {
            _entityVersionClientFactory.controller().getVersionReviewData(entityVersionId,
                new ErrorHandlingAsyncCallback<EntityVersionReviewData>() {

                  @Override
                  public void handleSuccess(final EntityVersionReviewData result) {
                    if (result != null) {
                      final ReviewsView.Presenter presenter =
                          new DeclinedReviewsPresenter(
                              _entityVersionClientFactory, _dateFormatter, result,
                              new ReviewsView.PopupClosedCallback() {

                                @Override
                                public void onClose(final boolean actionPerformed) {
                                  // Don't do anything
                                }
                              });
                      presenter.show();
                    }
                  }
                });
          }
        });
    _eventBus.addEventHandler(GlobalEventBus.GlobalEvent.OPEN_VERSION_RELEASE_REQUEST_ACCEPTED_POPUP, (
        event, payload) -> {
          final EntityVersionId entityVersionId = EntityVersionId.parse(payload.toString());
          if (entityVersionId != null) {
            _entityVersionClientFactory.controller().getVersionReviewData(entityVersionId,
                new ErrorHandlingAsyncCallback<EntityVersionReviewData>() {

                  @Override
                  public void handleSuccess(final EntityVersionReviewData result) {
                    if (result != null) {
                      final ReviewsView.Presenter presenter =
                          new PublishedReviewsPresenter(_entityVersionClientFactory, _dateFormatter, result,
                              new ReviewsView.PopupClosedCallback() {

                                @Override
                                public void onClose(final boolean actionPerformed) {
                                  // Don't do anything
                                }
                              });
                      presenter.show();
                    }
                  }
                });
          }
        });
  }

  /**
   * Forwards each internal ToggleJustContextSearchEvent to the page bus, so page scripts receive
   * its open state under the "open" key.
   */
  private void registerJustContextNavigationHandlers(final EventManager eventManager) {
    eventManager.registerListener(ToggleJustContextSearchEvent.class, event -> {
      _eventBus.fireEvent(GlobalEventBus.GlobalEvent.TOGGLE_JUST_CONTEXT_SEARCH_EVENT,
          GlobalEventBus.EventPayload.create().set("open", event.isOpen()));
    });
  }

  /**
   * Calls made before init are dropped silently rather than queued. A null payload is passed
   * through to the bus as it is.
   */
  public void fireEvent(final GlobalEvent ev, @Nullable final EventPayload payload) {
    if (_eventBus == null) {
      return; //not ready yet
    }
    _eventBus.fireEvent(ev, payload);
  }

  public void fireStartConversationWithPersonEvent(final PersonId personId) {
    if (_eventBus == null) {
      return; //not ready yet
    }
    // The person id is sent as its profile id string under the "profileId" key.
    _eventBus.fireEvent(GlobalEvent.START_CHAT_WITH_PERSON_EVENT,
        GlobalEventBus.EventPayload.create().set("profileId", personId.asProfileId().asString()));
  }

  /**
   * Returns null for a null theme, and otherwise prefixes the theme's string with "THEME,"; a
   * theme printing as abc gives "THEME,abc".
   */
  @CheckForNull
  private static String toString(@CheckForNull final ThemeId themeId) {
    if (themeId == null) {
      return null;
    }
    return "THEME," + themeId.toString();
  }

  /**
   * Calls the bus directly instead of the guarded fireEvent, so init must already have run.
   */
  private void fireEventWithThemeId(final GlobalEvent event, @Nullable final String themeId) {
    _eventBus.fireEvent(event,
        GlobalEventBus.EventPayload.create().set("themeId", themeId));
  }

  /**
   * Payload keys are "component", "callback", "name" and "position". The callback is a JsFunction,
   * so page scripts can call it when the rendered link is clicked.
   */
  public void fireRenderWikiEditLink(final String componentName,
                                     final GlobalEventBus.Callback clickCallback, final String name,
                                     final int position) {
    fireEvent(GlobalEvent.RENDER_WIKI_EDIT_LINK,
        GlobalEventBus.EventPayload.create()
            .set("component", componentName).set("callback", clickCallback)
            .set("name", name).set("position", position));
  }

  /**
   * This event and the activate event below carry no payload.
   */
  public void fireDeactivateWikiEditLink() {
    fireEvent(GlobalEvent.DEACTIVATE_WIKI_EDIT_LINK, null);
  }

  public void fireActivateWikiEditLink() {
    fireEvent(GlobalEvent.ACTIVATE_WIKI_EDIT_LINK, null);
  }

  /**
   * The "locked" flag tells page scripts whether the named component's edit link is locked.
   */
  public void fireLockWikiEditLink(final String componentName, final boolean locked) {
    fireEvent(GlobalEvent.LOCK_WIKI_EDIT_LINK,
        GlobalEventBus.EventPayload.create().set("component", componentName).set("locked", locked));
  }

  public void fireRemoveWikiEditLink(final String componentName) {
    // Goes through getInstance, which returns this same shared object once it exists, so the
    // not-ready check in fireEvent still applies.
    getInstance().fireEvent(GlobalEvent.REMOVE_WIKI_EDIT_LINK,
        GlobalEventBus.EventPayload.create().set("component", componentName));
  }

  public void fireAdjustEntityScrollPosition(final int extraOffset) {
    // The offset is sent as a number under "extraOffset" for the page script that adjusts the
    // entity's scroll position.
    fireEvent(GlobalEvent.ADJUST_ENTITY_SCROLL_POSITION,
        GlobalEventBus.EventPayload.create().set("extraOffset", extraOffset));
  }
}
