package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.dom.client.Element;

import jsinterop.annotations.JsPackage;
import jsinterop.annotations.JsType;

/**
 * A component of the page's JavaScript (e.g. the news components), rendered into an element of the GWT client by
 * {@link JustNativeAppWidget}. The page provides {@code just.NativeApp} and its subclasses.
 */
@JsType(isNative = true, namespace = "just", name = "NativeApp")
public class JustNativeApp {

	/**
	 * Renders the component with its properties into the element.
	 */
	public native void render(Element element, JustAppProps props);

	/**
	 * Removes the component again.
	 */
	public native void remove();

	/**
	 * The properties of a component: a plain JavaScript object.
	 */
	@JsType(isNative = true, namespace = JsPackage.GLOBAL, name = "Object")
	public static class JustAppProps {
	}
}
