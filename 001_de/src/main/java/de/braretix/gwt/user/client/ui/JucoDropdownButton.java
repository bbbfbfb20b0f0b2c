package de.braretix.gwt.user.client.ui;

import com.github.gwtbootstrap.client.ui.DropdownButton;
import com.google.gwt.user.client.Timer;

import de.braretix.onx.common.presentation.client.HasLoadingStateWidget;

/**
 * The project's drop-down button (a Bootstrap {@link DropdownButton}) that can be disabled and can show that it is
 * loading, like {@code JCButton}.
 */
public class JucoDropdownButton extends DropdownButton implements HasLoadingStateWidget {

	/**
	 * Adds the loading style only when it fires, and setLoading(false) cancels it, so an operation
	 * that ends within the delay never shows it.
	 */
	private final Timer _loadingTimer = new Timer() {
		@Override
		public void run() {
			setStyleName("loading", true);
		}
	};

	public JucoDropdownButton() {
		super();
		addStyleName("juco-dropdown-button");
	}

	public JucoDropdownButton(final String text) {
		super(text);
		addStyleName("juco-dropdown-button");
	}

	/**
	 * Enables or disables the trigger of the menu.
	 */
	public void setEnabled(final boolean enabled) {
		getTriggerWidget().setEnabled(enabled);
		// Keeps the disabled class in step with the trigger, so the whole button looks disabled
		// and not just the trigger.
		setStyleName("disabled", !enabled);
	}

	/**
	 * Disables the button at once and shows the loading style after the delay, so short operations show no
	 * flicker; {@code setLoading(false)} ends both.
	 */
	@Override
	public void setLoading(final boolean loading, final int delayInMs) {
		// The button is disabled at once, while the loading style comes only after the delay.
		setEnabled(!loading);
		if (loading) {
			// A delay of 0 or less becomes 1 ms, so the style always comes from the timer and
			// never at once. Scheduling again replaces a pending run.
			_loadingTimer.schedule(Math.max(delayInMs, 1));
		}
		else {
			_loadingTimer.cancel();
			setStyleName("loading", false);
		}
	}

	@Override
	public void setLoading(final boolean loading) {
		// With no delay, the style still comes by the timer, on its next tick.
		setLoading(loading, 0);
	}
}
