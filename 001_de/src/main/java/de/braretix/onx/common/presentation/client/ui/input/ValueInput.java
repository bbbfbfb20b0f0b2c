/*
 * Contract for a widget-backed input that holds one typed value and offers change listeners, an
 * error message display, focus, visibility and enabled state.
 */
package de.braretix.onx.common.presentation.client.ui.input;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ValueInput<T> extends IsWidget {

	@Nonnull
	T get();

	void set(T value);

	@Nonnull
	HandlerRegistration addChangeHandler(ValueChangeHandler<T> changeHandler);

	void setFocus(boolean focused);

	void error(String message);

	void clearErrors();

	void setVisible(boolean visible);

	void setEnabled(boolean enabled);

}
