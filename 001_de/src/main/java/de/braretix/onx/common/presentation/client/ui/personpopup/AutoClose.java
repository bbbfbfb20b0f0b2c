/*
 * Implements a close strategy that hides a popup after a delay once the mouse leaves either the
 * popup or the widget it is anchored to. apply builds one timer and registers four DOM handlers. A
 * mouse-out on either element schedules the timer, and a mouse-move over either element cancels
 * it, so moving from the anchor into the popup keeps the popup open. detach cancels the timer and
 * removes those four handlers, and it depends on apply having run first because the fields are
 * only set there. When an event helper is given, attaching the popup also registers a close-event
 * listener.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.ellebex.toro.client.event.EventListener;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;

import de.braretix.onx.common.presentation.client.events.EventManager;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Closes the popup after {@link #_closeDelay} ms when the user moves the mouse
 * out of the popup.
 *
 * If an event helper is given, a {@link PersonPopupManager.ClosePersonPopupEvent}
 * on the EventManager will close the popup immediately.
 *
 */
@ParametersAreNonnullByDefault
class AutoClose implements CloseStrategy {

    /**
     * Delay in milliseconds between leaving and hiding. With 0 the hide still runs through the
     * timer on a later tick, not immediately.
     */
    private final int _closeDelay;
	/**
	 * Null means no close-event listening; both attach branches check for it.
	 */
	private final EventManager.EventManagerHelper _eventHelper;
	private HandlerRegistration _timerSchedulingHandler;
    private HandlerRegistration _timerCancelingHandler;
    /**
     * All four handlers share this timer, so a schedule from one handler and a cancel from another
     * act on the same pending hide. Scheduling a GWT Timer again replaces any earlier schedule.
     */
    private Timer _closeTimer;
    private HandlerRegistration _onTriggeringWidgetTimerSchedulingHandler;
    private HandlerRegistration _onTriggeringWidgetTimerCancelingHandler;

    public AutoClose(int closeDelay, @Nullable EventManager.EventManagerHelper eventHelper) {
        this._closeDelay = closeDelay;
		this._eventHelper = eventHelper;
    }

    @Override
	public void apply(final PopupContainer popupContainer) {
        this._closeTimer = new Timer() {
            public void run() {
                popupContainer.getPopupPanel().hide();
            }

            @Override
            public void schedule(int delayMillis) {
               super.schedule(delayMillis);
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        };

        // Example with delay 100: the mouse leaves the anchor at time t, so the hide is set for
        // t+100. The first mouse-move inside the popup before then cancels it.
        this._onTriggeringWidgetTimerSchedulingHandler = popupContainer.getRelativeTo().addDomHandler(new MouseOutHandler() {

            @Override
            public void onMouseOut(MouseOutEvent event) {
                AutoClose.this._closeTimer.schedule(AutoClose.this._closeDelay);
            }

        }, MouseOutEvent.getType());

        this._timerCancelingHandler = popupContainer.getPopupPanel().addDomHandler(new MouseMoveHandler() {

            public void onMouseMove(MouseMoveEvent event) {
                // user is inside of popup: abort closing
                AutoClose.this._closeTimer.cancel();
            }

        }, MouseMoveEvent.getType());

        this._onTriggeringWidgetTimerCancelingHandler = popupContainer.getRelativeTo().addDomHandler(new MouseMoveHandler() {

            public void onMouseMove(MouseMoveEvent event) {
                // user is over the triggering widget: abort closing
                AutoClose.this._closeTimer.cancel();
            }

        }, MouseMoveEvent.getType());

        this._timerSchedulingHandler = popupContainer.getPopupPanel().addDomHandler(new MouseOutHandler() {

            @Override
            public void onMouseOut(MouseOutEvent event) {
                AutoClose.this._closeTimer.schedule(AutoClose.this._closeDelay);
            }

        }, MouseOutEvent.getType());

		// Listening is tied to the popup's attach state rather than registered at once.
		registerClosePersonPopupEventHandler(popupContainer);
    }

	private void registerClosePersonPopupEventHandler(final PopupContainer popupContainer) {
		popupContainer.getPopupPanel().addAttachHandler(new AttachEvent.Handler() {
			@Override
			public void onAttachOrDetach(AttachEvent attachEvent) {
				// On attach, a listener hides the popup on ClosePersonPopupEvent. On detach,
				// cleanup is handed to the helper through onUnloadRemoveHandlersFromManager.
				if (attachEvent.isAttached()) {
					if (AutoClose.this._eventHelper != null) {
						AutoClose.this._eventHelper.registerListener(PersonPopupManager.ClosePersonPopupEvent.class,
								new EventListener<PersonPopupManager.ClosePersonPopupEvent>() {
									@Override
									public void handleEvent(PersonPopupManager.ClosePersonPopupEvent event) {
										popupContainer.getPopupPanel().hide();
									}
								});
					}
				} else {
					if (AutoClose.this._eventHelper != null) {
						AutoClose.this._eventHelper.onUnloadRemoveHandlersFromManager();
					}
				}
			}
		});
	}

	@Override
    public void detach() {
        // The timer is cancelled first so that a pending hide does not fire after the strategy is
        // detached.
        this._closeTimer.cancel();
        this._timerSchedulingHandler.removeHandler();
        this._timerCancelingHandler.removeHandler();
        this._onTriggeringWidgetTimerCancelingHandler.removeHandler();
        this._onTriggeringWidgetTimerSchedulingHandler.removeHandler();
    }
}
