/*
 * Wraps a GWT value box, an error label and an info label inside a container widget, so they act
 * as one typed input. Key-up and change events on the box both lead to one notifier. It first
 * clears any shown error and then passes the current value to every registered listener, so
 * editing removes a stale error message. A shared error flag links error(), clearErrors() and
 * setVisible(): when the input is hidden and shown again, the error label returns only if an error
 * is still set.
 */
package de.braretix.onx.common.presentation.client.ui.input;

import com.google.common.collect.Lists;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ValueBoxBase;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.util.StringUtil;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class ValueInputImpl<T> implements ValueInputWithInfo<T> {

	private final IsWidget _container;
	private final Label _errorLabel;
	private final Label _infoLabel;
	private final ValueBoxBase<T> _input;
	private final List<ValueChangeHandler<T>> _changeHanders = Lists.newArrayList();
	/**
	 * True from error() until the next clearErrors(); setVisible reads it to decide whether the
	 * error label comes back.
	 */
	private boolean _hasError;

	public ValueInputImpl(final IsWidget container, final ValueBoxBase<T> input, final Label errorLabel,
			final Label infoLabel) {
		_container = container;
		_input = input;
		_errorLabel = errorLabel;
		_infoLabel = infoLabel;
		// Key-up fires on each keystroke, so listeners see the value while the user types. The
		// change event covers edits made without a key release.
		input.addKeyUpHandler(new KeyUpHandler() {

			@Override
			public void onKeyUp(final KeyUpEvent event) {
				callChangeHandlers();
			}
		});

		input.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				callChangeHandlers();
			}
		});
	}

	private void callChangeHandlers() {
		// Any edit counts as a correction, so the error state is dropped before the listeners run.
		clearErrors();
		for (final ValueChangeHandler<T> h : _changeHanders) {
			// get() is read again for each listener, so each one sees the box value at the time it
			// is called.
			h.onSelect(get());
		}
	}

	@Override
	public T get() {
		return _input.getValue();
	}

	@Override
	public void set(final T value) {
		_input.setValue(value);
	}

	@Override
	public void error(final String msg) {
		_errorLabel.setText(msg);
		_hasError = true;
		_errorLabel.setVisible(true);
		_input.setStyleName("error", true);
	}

	@Override
	public void clearErrors() {
		_hasError = false;
		_errorLabel.setVisible(false);
		_input.setStyleName("error", false);
	}

	@Override
	public void setFocus(final boolean focus) {
		_input.setFocus(focus);
	}

	@Override
	public HandlerRegistration addChangeHandler(final ValueChangeHandler<T> handler) {
		_changeHanders.add(handler);
		return new HandlerRegistration() {

			@Override
			public void removeHandler() {
				_changeHanders.remove(handler);
			}
		};
	}

	@Override
	public void setVisible(final boolean visible) {
		_input.setVisible(visible);
		// Example: after error("x"), setVisible(false) and then setVisible(true) show the label
		// again; after clearErrors() it stays hidden. The container and the info label are left as
		// they are.
		_errorLabel.setVisible(visible && _hasError);
	}

	@Override
	public Widget asWidget() {
		return _container.asWidget();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		_input.setEnabled(enabled);
	}

	@Override
	public void setInfoText(final String text) {
		// Text that StringUtil.isEmpty accepts hides the label and leaves its previous text
		// unchanged.
		if (StringUtil.isEmpty(text)) {
			_infoLabel.setVisible(false);
			return;
		}
		_infoLabel.setText(text);
		_infoLabel.setVisible(true);
	}

}
