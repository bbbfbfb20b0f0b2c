/*
 * Implements an open strategy that opens a popup once the pointer has rested on its anchor widget
 * for a set delay. apply sinks mouse-over and mouse-out on the anchor and creates one timer per
 * call. The timer is scheduled on mouse-over and cancelled on mouse-out or when the anchor is
 * detached, so leaving early or removing the widget stops the pending open.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Timer;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Open the popup after the mouse has been hovered over the trigger widget
 * for {@link #_openDelay} milliseconds.
 *
 */
class DelayedOpen implements OpenStrategy {

    private final int _openDelay;

    @ParametersAreNonnullByDefault
    static final class OpenTimer extends Timer {
        private final PopupContainer _popupContainer;

        private OpenTimer(PopupContainer popupContainer) {
            this._popupContainer = popupContainer;
        }

        @Override
        public void run() {
            this._popupContainer.openPopup();
        }
    }

    public DelayedOpen(int openDelay) {
        this._openDelay = openDelay;
    }

    @Override
	public void apply(final PopupContainer popupContainer) {
        // addHandler, unlike addDomHandler, does not sink events, so they are sunk here or the
        // handlers below would get no browser events.
        popupContainer.getRelativeTo().sinkEvents(Event.ONMOUSEOVER | Event.ONMOUSEOUT);

        final OpenTimer openTimer = new OpenTimer(popupContainer);

        popupContainer.getRelativeTo().addHandler(new MouseOverHandler() {

            @Override
            public void onMouseOver(MouseOverEvent event) {
                // Example with delay 800: hovering for 500 ms and then leaving cancels the open,
                // while hovering for 800 ms calls openPopup. Re-entering the anchor restarts the
                // wait from zero because schedule replaces the pending run.
                openTimer.schedule(DelayedOpen.this._openDelay);
            }

        }, MouseOverEvent.getType());

        popupContainer.getRelativeTo().addHandler(new MouseOutHandler() {

            @Override
            public void onMouseOut(MouseOutEvent event) {
                openTimer.cancel();
            }

        }, MouseOutEvent.getType());

        popupContainer.getRelativeTo().addAttachHandler(new AttachEvent.Handler() {
            @Override
            public void onAttachOrDetach(AttachEvent event) {
                if (!event.isAttached()) {
                    openTimer.cancel();
                }
            }
        });
    }
}
