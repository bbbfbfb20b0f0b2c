/*
 * Opens a confirmation popup with a fixed message on each click. The stored callback is handed to
 * the popup wrapped in a DelegatingClickHandler, and a new popup is built for every click.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ConfirmDialogOpeningClickHandler implements ClickHandler {
    /**
     * The message and callback are set once at construction and reused for every click.
     */
    private final String _message;
    private final Callback _callback;

    public ConfirmDialogOpeningClickHandler(final String message, final Callback callback) {
        _message = message;
        _callback = callback;
    }

    @Override
    public void onClick(final ClickEvent event) {
        ConfirmPopup.makeConfirmPopup(_message, new DelegatingClickHandler(_callback)).show();
    }

}
