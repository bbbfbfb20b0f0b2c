package de.braretix.onx.allentities.client;

import com.google.gwt.core.client.JavaScriptObject;

import javax.annotation.CheckForNull;

/**
 * The JavaScript app of the all-entities page ({@code AllEntitiesHistoryHandler}), which the host page provides as
 * {@code window.allEntitiesApp} (an object with {@code init(element, options)}, as the entity and profile apps).
 */
public final class EntitiesWorkstream {

	/**
	 * Holds only a static accessor; never instantiated.
	 */
	private EntitiesWorkstream() {
	}

	/**
	 * @return the app, null while the page has not loaded its script
	 */
	@CheckForNull
	public static native JavaScriptObject getApp() /*-{
		return $wnd.allEntitiesApp;
	}-*/;
}
