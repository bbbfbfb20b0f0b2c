package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.ui.HTML;

/**
 * Shows a popup via {@link WidgetUtil} and logs a warning if loading code fails.
 * <p>
 * To be used in combination with GWT.runAsync(). like this:
 * <pre>
 *    GWT.runAsync(new ErrorHandlingRunAsyncCallback() {
 *        public void onSuccess() {
 *        }
 *    });
 * </pre>
 */
public abstract class ErrorHandlingRunAsyncCallback implements RunAsyncCallback {

    public void onFailure(Throwable t)
    {
        // The number 1 is handed on to WidgetUtil as the popup type.
        int errorType = 1;
        String msg = "Fehler beim Nachladen von Code";

        WidgetUtil.showPopUp(errorType, new HTML(msg));
        // The popup is shown first and the failure is logged after it.
        logWarn("run AsyncCallback handle failure", t);
    }

    private void logWarn(String string, Throwable e) {
        LoggingUtil.warn(this, string + " threw a " + e.toString() + ": " + e.getMessage());
    }
}
