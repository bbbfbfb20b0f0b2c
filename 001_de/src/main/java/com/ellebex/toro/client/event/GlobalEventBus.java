package com.ellebex.toro.client.event;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.onx.common.presentation.client.model.JsDataObject;

import jsinterop.annotations.JsFunction;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The global event bus has an 'addEventHandler' function where for any {@link
 * GlobalEvent globalEvent} an {@link GlobalEventHandler event handler} can be
 * registered. The returned object identifies the registration and can be used
 * to remove the handler again.
 *
 * <p>
 * An event handler is invoked with the {@link GlobalEvent event} and its
 * payload.
 * </p>
 */
@ParametersAreNonnullByDefault
public class GlobalEventBus extends JavaScriptObject {

  /**
   * Names of these constants are the event identifiers on the JavaScript bus, because every call
   * passes name(); renaming a constant changes the event it fires or listens for.
   */
  public static enum GlobalEvent {
    RESET_THEMES_EVENT,
    TOGGLE_JUST_CONTEXT_SEARCH_EVENT,
    STORE_MOST_RECENT_HASH_FOR_APP,
    START_CHAT_WITH_PERSON_EVENT,
    RENDER_WIKI_EDIT_LINK,
    DEACTIVATE_WIKI_EDIT_LINK,
    ACTIVATE_WIKI_EDIT_LINK,
    REMOVE_WIKI_EDIT_LINK,
    LOCK_WIKI_EDIT_LINK,
    OPEN_VERSION_RELEASE_REQUEST_POPUP,
    OPEN_VERSION_RELEASE_REQUEST_DECLINED_POPUP,
    OPEN_VERSION_RELEASE_REQUEST_ACCEPTED_POPUP,
    ADJUST_ENTITY_SCROLL_POSITION,
    ITEM_UPDATED_EVENT,
    ;
  }

  /**
   * A global event handler that can be added to the global event bus.
   */
  public static interface GlobalEventHandler {

    void handleEvent(GlobalEvent event, JavaScriptObject payload);
  }

  /**
   * A Callback; a JavaScript function for the page's scripts, which call it (e.g. the edit link of a wiki).
   */
  @JsFunction
  public static interface Callback {
    void call();
  }

  protected GlobalEventBus() {
    // JavaScriptObject subclasses need a protected constructor
  }

  @Nonnull
  public final JavaScriptObject addEventHandler(
      final GlobalEvent event, final GlobalEventHandler handler) {
    // The JavaScript bus is keyed by the string name, so the Java enum never crosses the boundary.
    return addEventHandler(event.name(), handler);
  }

  /**
   * The token must be the object returned by addEventHandler for the same event.
   */
  public final void removeEventHandler(final GlobalEvent event, final JavaScriptObject token) {
    removeEventHandler(event.name(), token);
  }

  /**
   * Called from JavaScript for every delivery; the event arrives as a string and is mapped back to
   * the enum.
   */
  private static void callHandler(final GlobalEventHandler handler,
                                  final String eventName, final EventPayload payload) {
    final Optional<GlobalEvent> evt = Enums.getIfPresent(GlobalEvent.class, eventName);
    if (evt.isPresent()) {
      handler.handleEvent(evt.get(), payload);
    } else {
      LoggingUtil.warn(GlobalEventBus.class, "Unkonwn global event type: " + eventName);
    }
  }

  /**
   * An EventPayload is associated with an event fired by the global js event bus.
   * It is passed by the global event bus to an associated event handler or set
   * when an event is fired.
   *
   * <p>see {@link JsDataObject}</p>
   *
   */
  @ParametersAreNonnullByDefault
  public static class EventPayload extends JsDataObject<EventPayload> {


    protected EventPayload() {
      // JavaScriptObject subclasses need a protected constructor
    }

    /**
     * Stores the Java callback object itself under the key, not a JavaScript function.
     */
    public final native EventPayload set(String path, Callback value) /*-{
      this[path] = value;
      return this;
    }-*/;

    public static EventPayload create() {
      return JsDataObject.create();
    }
  }

  public final void fireEvent(final GlobalEvent event, final EventPayload payload) {
    fireEvent(event.name(), payload);
  }

  /**
   * The JavaScript listener wraps the Java handler so every invocation goes through callHandler;
   * its return value is the registration token.
   */
  @Nonnull
  private native JavaScriptObject addEventHandler(
      final String eventName, final GlobalEventHandler handler) /*-{
      return this.addEventHandler(eventName, function(eventName, payload) {
        @com.ellebex.toro.client.event.GlobalEventBus::callHandler(*)(handler, eventName, payload);
      });
  }-*/;

  private native void removeEventHandler(final String eventName, final JavaScriptObject token) /*-{
      this.removeEventHandler(eventName, token);
  }-*/;

  private native void fireEvent(final String trigger, final EventPayload payload) /*-{
      this.fireEvent(trigger, payload);
  }-*/;
}
