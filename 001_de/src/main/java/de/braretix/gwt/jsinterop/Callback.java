package de.braretix.gwt.jsinterop;

import jsinterop.annotations.JsFunction;

/**
 * A callback with one value that JavaScript code may call as a plain function.
 *
 * @param <T> the value
 */
@JsFunction
public interface Callback<T> {

	void call(T value);
}
