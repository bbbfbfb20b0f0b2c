/*
 * Publishes a global JavaScript object through which page scripts mount GWT widgets into existing
 * DOM elements and later unmount them by a returned id. init must run first: it stores the client
 * factory every widget constructor needs, then publishes the object on the window. A render call
 * resolves a string argument to an element by id, maps the type name to WidgetType, wraps the
 * element in an HTMLPanel, adds the widget and records the panel under a new sequential id; remove
 * clears and detaches that panel. Failures are logged and reported back to the script as null.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Enums;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.WidgetParamUtil;
import de.braretix.onx.menu.presentation.client.presenter.ProfileMenuPresenterImpl;
import de.braretix.onx.searchnew.presentation.client.ui.SearchIconWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Lets native java script render and remove gwt widgets.
 */
@ParametersAreNonnullByDefault
public final class JavascriptGwtWidgetRenderer {

	/**
	 * Panels keyed by the id returned to the script; an entry stays until remove is called with
	 * that id.
	 */
	private static final Map<String, Panel> WIDGET_PANEL = new HashMap<>();
	/**
	 * Only grows, so ids are not handed out twice within one page load.
	 */
	private static long _idSequence = 0l;
	/**
	 * Null until init runs; addSearch and addProfileMenu both read it.
	 */
	private static ClientFactory _clientFactory;

	private enum WidgetType {
		/**
		 * render matches the script's type string against these names exactly, so "SEARCH" is
		 * accepted while "search" is rejected.
		 */
		SEARCH, PROFILE_MENU
	}

	private JavascriptGwtWidgetRenderer() {

	}

	public static void init(ClientFactory clientFactory) {
		_clientFactory = clientFactory;
		// The factory is stored before the entry points are published, so no script call can reach
		// render without it.
		initJavaScriptRenderer();
	}

	/**
	 * Our backdoor to the observer technology of the native script part.
	 */
	@Nonnull
	private native static JavaScriptObject initJavaScriptRenderer() /*-{
		var jsr = {
			renderGWTWidget : function(el, widgetType, params) {
				if (typeof el === "string") {
					el = $doc.getElementById(el);
				}
				return $entry(@de.braretix.onx.common.presentation.client.ui.JavascriptGwtWidgetRenderer::render(Lcom/google/gwt/dom/client/Element;Ljava/lang/String;Lcom/google/gwt/core/client/JsArrayString;Lcom/google/gwt/core/client/JavaScriptObject;))(el, widgetType, params, null);
			},
			renderGWTWidgetWithCallback : function(el, widgetType, params, callback) {
				if (typeof el === "string") {
					el = $doc.getElementById(el);
				}
				return $entry(@de.braretix.onx.common.presentation.client.ui.JavascriptGwtWidgetRenderer::render(Lcom/google/gwt/dom/client/Element;Ljava/lang/String;Lcom/google/gwt/core/client/JsArrayString;Lcom/google/gwt/core/client/JavaScriptObject;))(el, widgetType, params,
					callback);
			},
			removeGWTWidget : function(id) {
				$entry(@de.braretix.onx.common.presentation.client.ui.JavascriptGwtWidgetRenderer::remove(Ljava/lang/String;))(id);
			}
		};

		$wnd.JavascriptGwtWidgetRenderer = jsr;
		return jsr;
	}-*/;

	@Nonnull
	private static String getNextWidgetId() {
		// Pre-increment makes the first id "1", the second "2".
		return String.valueOf(++_idSequence);
	}

	@SuppressWarnings("unused")
	private static void remove(String widgetId) {
		// Unknown or already removed ids are ignored.
		Panel panel = WIDGET_PANEL.get(widgetId);
		if (panel != null) {
			// Child widgets are cleared first, then the wrapper is detached, and only then is the
			// id forgotten.
			panel.clear();
			panel.removeFromParent();
			WIDGET_PANEL.remove(widgetId);
		}
	}

	@Nonnull
	private static String[] fromJsArray(@Nullable JsArrayString input) {
		// Null and empty arrays both yield an empty array, so callers never get null.
		if (input == null || input.length() == 0) {
			return new String[0];
		}
		int l = input.length();
		String[] result = new String[l];
		for (int i = 0; i < input.length(); i++) {
			result[i] = input.get(i);
		}
		return result;
	}

	@SuppressWarnings("unused")
	@CheckForNull
	private static String render(Element element, String widgetType, @Nullable JsArrayString jsParams, @Nullable JavaScriptObject callback) {
		// getIfPresent yields absent for an unknown name, which orNull turns into null.
		WidgetType type = Enums.getIfPresent(WidgetType.class, widgetType).orNull();

		// Converted before the type check so the error log can print the parameters.
		String[] params = fromJsArray(jsParams);

		if (type == null) {
			LoggingUtil.error(JavascriptGwtWidgetRenderer.class.getName(),
					"Unkonwn gwt widget of type " + widgetType + " and params " + Arrays.toString(params));
			return null;
		}

		// Any RuntimeException from wrapping the element or building the widget is caught below,
		// so the script receives null instead of an exception.
		try {
			HTMLPanel panel = HTMLPanel.wrap(element);
			String widgetId = getNextWidgetId();
			addWidgetToPanel(panel, type, params, callback);
			// Recorded only after the widget was added, so a failed render leaves no map entry and
			// consumes an id without storing it.
			WIDGET_PANEL.put(widgetId, panel);
			return widgetId;
		} catch (RuntimeException e) {
			LoggingUtil.error(JavascriptGwtWidgetRenderer.class.getName(),
					"Failed to create gwt widget of type " + widgetType + " and params " + Arrays.toString(params), e);
			return null;
		}
	}

	private static void addWidgetToPanel(Panel panel, WidgetType type, String[] params, JavaScriptObject callback) {
		switch (type) {
			case PROFILE_MENU:
				addProfileMenu(panel, callback);
				return;
			case SEARCH:
				addSearch(panel, params);
				return;
			default:
				// A WidgetType without a case here throws, which render turns into a logged null.
				throw new IllegalStateException("Could not create gwt widget of type " + type + " and params " + Arrays.toString(params));
		}
	}

	private static void addSearch(final Panel panel, String[] params) {
		// Parameter index 0 is read through WidgetParamUtil and passed on as the additional popup
		// style name.
		String additionalPopupStyle = WidgetParamUtil.getStringParamNullable(params, 0);
		panel.add(new SearchIconWidget(_clientFactory, additionalPopupStyle));
	}

	private static void addProfileMenu(Panel panel, JavaScriptObject callback) {
		// Only the profile menu uses the script's callback; a plain renderGWTWidget call passes
		// null here.
		panel.add(new ProfileMenuPresenterImpl(_clientFactory, _clientFactory.eventManager(), callback).getView());
	}
}
