package de.braretix.onx.common.presentation.client.model;

import com.google.gwt.core.client.JavaScriptObject;

import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Typed wrapper over a plain JavaScript object; each set returns this cast to T so calls can be
 * chained.
 */
public class JsDataObject<T extends JavaScriptObject> extends JavaScriptObject {
	protected JsDataObject() {
	}

	@Nonnull
	public final native T set(String name, @Nullable String value) /*-{
		if (name != null && value != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, @Nullable String[] value) /*-{
		if (name != null && value != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, int value) /*-{
		if (name != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, @Nullable int[] value) /*-{
		if (name != null && value != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, boolean value) /*-{
		if (name != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, @Nullable boolean[] value) /*-{
		if (name != null && value != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, @Nullable JsDataObject<?> value) /*-{
		if (name != null && value != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	@Nonnull
	public final native T set(String name, @Nullable JsDataObject<?>[] value) /*-{
		if (name != null && value != null) {
			this[name] = value;
		}
		return this;
	}-*/;

	public final T set(String name, @Nullable Enum<?> value) {
		// Stored as the constant name, so a null enum is skipped like a null string.
		return set(name, value != null ? value.name() : null);
	}

	public final T set(String name, @Nullable ItemId value) {
		return set(name, value != null ? value.asString() : null);
	}

	@Nonnull
	public static <T extends JavaScriptObject> T create() {
		// No type check happens on cast; T only describes how the empty object is used.
		return JavaScriptObject.createObject().cast();
	}
}
