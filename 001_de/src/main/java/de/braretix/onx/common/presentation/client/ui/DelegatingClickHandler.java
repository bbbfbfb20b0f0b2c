/*
 * Adapts a no-argument Callback to GWT's ClickHandler, calling it once per click and ignoring the
 * event itself.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.Callback;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class DelegatingClickHandler implements ClickHandler {

    private final Callback _callback;

    public DelegatingClickHandler(Callback callback) {
        _callback = callback;
    }

    @Override
    public void onClick(ClickEvent event) {
        _callback.call();
    }

}
