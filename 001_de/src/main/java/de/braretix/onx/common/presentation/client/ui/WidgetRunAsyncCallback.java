/*
 * Base for code-split callbacks that hold a PlaceHolder: subclasses implement onSuccess and reach
 * it through getPlaceHolder, while a failed fragment load puts a localized message label in its
 * place.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.ui.Label;

/**
 * Utility class to simplify code splitting without consequences in handlers.
 */
public abstract class WidgetRunAsyncCallback implements RunAsyncCallback {
    private final PlaceHolder _placeHolder;

    public WidgetRunAsyncCallback(PlaceHolder placeHolder) {
        _placeHolder = placeHolder;
    }

    protected PlaceHolder getPlaceHolder() {
        return _placeHolder;
    }

    @Override
    public void onFailure(Throwable reason) {
        // The failure reason is neither shown nor passed on; only the fixed localized text
        // appears.
        _placeHolder.replace(new Label(I18nMediator.EXCEPTION.runAsyncOnUnavailable()));
    }
}
