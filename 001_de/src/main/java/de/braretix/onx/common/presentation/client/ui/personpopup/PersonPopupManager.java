/*
 * Configures how a person popup opens and closes, and binds that setup to anchor widgets.
 * bindRelativeTo wraps the anchor in a PopupContainer and applies the current open strategy to it.
 * The container receives a handler that applies the close strategy and then calls the caller's
 * opened handler, plus a close handler that detaches the close strategy. The open strategy and the
 * fix flag are read at bind time, so they must be set before bindRelativeTo. The close strategy is
 * read at each open and close.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.ellebex.toro.client.mediator.Callback;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.common.presentation.client.events.EventManager;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PersonPopupManager {

    /**
     * Delays in milliseconds, the unit that DelayedOpen and AutoClose pass to Timer.schedule.
     */
    public static final int PERSON_POPUP_SHOW_DELAY = 800;
    public static final int PERSON_POPUP_CLOSE_DELAY = 100;

	@ParametersAreNonnullByDefault
    public static final class Toggler {
        /**
         * One instance can be shared because DelayedOpen keeps only its delay and makes a new
         * timer on each apply.
         */
        private static final DelayedOpen OPEN_IMMEDIATE = new DelayedOpen(0);

        private Toggler() {}

        @Nonnull
        public static OpenStrategy openImmediate() {
            return OPEN_IMMEDIATE;
        }

        @Nonnull
        public static OpenStrategy openDelayed(int delay) {
            return new DelayedOpen(delay);
        }

    	/**
    	 * Closes the popup after closeDelay ms.
    	 * 
    	 * @see AutoClose
    	 */
		@Nonnull
		public static CloseStrategy autoCloseDelayed(int closeDelay) {
			return new AutoClose(closeDelay, null);
		}

		/**
		 * see {@link Toggler#autoCloseDelayed(int)}; additionally a {@link ClosePersonPopupEvent}
		 * on the given event manager will close the popup immediately.
		 */
		@Nonnull
		public static CloseStrategy autoCloseDelayed(int closeDelay, EventManager eventManager) {
			// The manager's helper is what AutoClose uses to register and later clean up its
			// close-event listener.
			return new AutoClose(closeDelay, eventManager.helper());
		}
    }

    @ParametersAreNonnullByDefault
    public interface PopupOpenedHandler {
        // show, add arbitrary content and await asynchronous callback
        void popupOpened(PopupContainer popupContainer, Panel popupRoot, Callback dataLoadedCb);
    }

    private boolean _fixEmptyRelativeTo = false;
    /**
     * Defaults: open as soon as the pointer rests on the anchor, with a 0 ms delay, and close
     * right after the mouse leaves.
     */
    private OpenStrategy _opentrategy = Toggler.openImmediate();
    private CloseStrategy _closeStrategy = Toggler.autoCloseDelayed(0);

    @Nonnull
    private final PopupOpenedHandler _openedHandler;
    /**
     * Applies the close strategy each time a popup opens, then passes control to the caller's
     * handler. Because _closeStrategy is read here, a strategy set after binding still takes
     * effect on later opens.
     */
    private final PopupOpenedHandler _applyCloseStrategy = new PopupOpenedHandler() {
        @Override
		public void popupOpened(PopupContainer popupContainer, Panel popupRoot, Callback dataLoadedCb) {
			PersonPopupManager.this._closeStrategy.apply(popupContainer);
        	PersonPopupManager.this._openedHandler.popupOpened(popupContainer, popupRoot, dataLoadedCb);
        }
    };

    /**
     * Pairs with the handler above: each close detaches the handlers that the matching open
     * applied.
     */
    private final CloseHandler<PopupPanel> _closeHandler = new CloseHandler<PopupPanel>() {
        @Override
        public void onClose(CloseEvent<PopupPanel> event) {
        	PersonPopupManager.this._closeStrategy.detach();
        }
    };

    public PersonPopupManager(PopupOpenedHandler openedHandler) {
        this._openedHandler = openedHandler;
    }

    public void bindRelativeTo(Widget relativeTo) {
        // Each call makes a new container, so one manager can bind many anchors, all sharing the
        // same close strategy instance.
        final PopupContainer popupContainer = new PopupContainer(this._applyCloseStrategy,
                relativeTo,
                this._fixEmptyRelativeTo, this._closeHandler);

        this._opentrategy.apply(popupContainer);
    }

    public void setFixEmptyRelativeTo(boolean fixEmptyRelativeTo) {
        this._fixEmptyRelativeTo = fixEmptyRelativeTo;
    }

    public void setOpenStrategy(OpenStrategy toggleStragety) {
        this._opentrategy = toggleStragety;
    }

    public void setCloseStrategy(CloseStrategy closeStrategy) {
		this._closeStrategy = closeStrategy;
	}

    @Nonnull
    public PersonPopupManager fixEmptyRelativeTo(boolean fixEmptyRelativeTo) {
        setFixEmptyRelativeTo(fixEmptyRelativeTo);
        return this;
    }

    @Nonnull
    public PersonPopupManager withOpenStrategy(OpenStrategy toggleStrategy) {
        setOpenStrategy(toggleStrategy);
        return this;
    }

    @Nonnull
    public PersonPopupManager withCloseStrategy(CloseStrategy toggleStrategy) {
        setCloseStrategy(toggleStrategy);
        return this;
    }

	public static final class ClosePersonPopupEvent implements ClientEvent {
		/**
		 * The event carries no state, so one shared instance serves every post.
		 */
		public static final ClosePersonPopupEvent INSTANCE = new ClosePersonPopupEvent();
	}

}
