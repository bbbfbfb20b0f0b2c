package de.braretix.onx.appswitcher.presentation.client;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.events.ClientEvent;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class AppChangedEvent implements ClientEvent {
	
	private final CoreApp _oldValue;
	private final CoreApp _newValue;
	
	/**
	 * The old value may be null when there was no previous app; the new value is always expected.
	 */
	public AppChangedEvent(final @Nullable CoreApp oldValue, final CoreApp newValue) {
		super();
		this._oldValue = oldValue;
		this._newValue = newValue;
	}

	/**
	 * This method will return the old value of the changed value.
	 * Returns null if there was no old value.
	 */
	public @CheckForNull CoreApp getOldValue() {
		return _oldValue;
	}

	/**
	 * This method will return the new value of the changed value.
	 */
	public @Nonnull CoreApp getNewValue() {
		return _newValue;
	}
	
}
