/*
 * Widens ValueInput with value access, error and info texts, focus, visibility and enablement, and
 * with ValueChangeHandler listeners whose registration the returned HandlerRegistration lets a
 * caller undo.
 */
package de.braretix.onx.common.presentation.client.ui.input;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

/**
 * ValueInputWithInfo, with the methods its implementations and callers use.
 */
public interface ValueInputWithInfo<T> extends ValueInput<T> {

	T get();

	void set(final T value);

	void error(final String msg);

	void clearErrors();

	void setFocus(final boolean focus);

	HandlerRegistration addChangeHandler(final ValueChangeHandler<T> handler);

	void setVisible(final boolean visible);

	Widget asWidget();

	void setEnabled(final boolean enabled);

	void setInfoText(final String text);
}
