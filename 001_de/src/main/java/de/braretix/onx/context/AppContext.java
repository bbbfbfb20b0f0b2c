package de.braretix.onx.context;

import de.braretix.onx.appswitcher.shared.model.CoreApp;

import javax.annotation.CheckForNull;

public final class AppContext {
    
    private AppContext() {
        // This class is not intended to be instantiated
    }

    @CheckForNull
    public static String getAppName(final CoreApp coreApp) {
    	// Looks up by the app id string of the core app.
    	return getAppName(coreApp.getAppId().getId());
    }
    
    /**
     * Calls the page's global onx.context object, which must exist on the host window; the result
     * may be null.
     */
    @CheckForNull
    public static native String getAppName(String appName) /*-{
        return $wnd.onx.context.getAppName(appName);
    }-*/;
    
}
