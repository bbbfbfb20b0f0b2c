package de.braretix.onx.context;

/**
 * Whether the power bar of the page is switched on: the page's context ({@code onx.context}) keeps it.
 */
public class PowerBarContext {

	/**
	 * Answers false, not an error, when the page has no onx.context or no such function.
	 */
	public native boolean isPowerBarEnabled() /*-{
		var context = $wnd.onx && $wnd.onx.context;
		return !!(context && context.isPowerBarEnabled && context.isPowerBarEnabled());
	}-*/;

	/**
	 * Without a page context or setter, the call does nothing.
	 */
	public native void setPowerBarEnabled(boolean enabled) /*-{
		var context = $wnd.onx && $wnd.onx.context;
		if (context && context.setPowerBarEnabled) {
			context.setPowerBarEnabled(enabled);
		}
	}-*/;
}
