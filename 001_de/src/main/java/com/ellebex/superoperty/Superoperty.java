package com.ellebex.superoperty;

import com.ellebex.superoperty.event.SuperopertyChangeEvent;
import com.ellebex.superoperty.event.SuperopertyChangeListener;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A setting that can be changed at run time: it has a name (its key in the settings file), a value
 * parsed from text, and listeners that are told of each change.
 *
 * @param <T> the type of the value
 */
@ParametersAreNonnullByDefault
public class Superoperty<T> {

	private final String _name;
	private final String _description;
	private final Function<String, T> _parser;
	/**
	 * Copy-on-write, so listeners may be added or removed while set() loops over them. The loop
	 * keeps seeing the list as it was when it began.
	 */
	private final List<SuperopertyChangeListener> _listeners = new CopyOnWriteArrayList<>();
	/**
	 * Volatile, so a value set on one thread is seen by get() on any other thread without a lock.
	 */
	private volatile T _value;

	/**
	 * @param name the key of the setting
	 * @param description what the setting does
	 * @param parser turns the text of the setting into its value
	 * @param value the first value
	 */
	public Superoperty(final String name, final String description, final Function<String, T> parser, final T value) {
		_name = name;
		_description = description;
		_parser = parser;
		_value = value;
	}

	/** @return the key of the setting */
	@Nonnull
	public String getName() {
		return _name;
	}

	/** @return what the setting does */
	@Nonnull
	public String getDescription() {
		return _description;
	}

	/** @return the current value */
	@Nonnull
	public T get() {
		return _value;
	}

	/**
	 * Sets the value and tells the listeners when it differs from the current one.
	 *
	 * @param value the new value
	 */
	public void set(final T value) {
		final T oldValue = _value;
		// The value is stored before any listener runs, so a listener that calls get() sees the
		// new value.
		_value = value;
		// Values that are equal by equals() fire no event. Objects.equals also covers a null on
		// either side.
		if (!Objects.equals(oldValue, value)) {
			final SuperopertyChangeEvent event = new SuperopertyChangeEvent(this, oldValue, value);
			for (final SuperopertyChangeListener listener : _listeners) {
				// A listener that throws ends the loop. The new value stays set, and later
				// listeners are not told.
				listener.superopertyChange(event);
			}
		}
	}

	/**
	 * Sets the value from its text form.
	 *
	 * @param text the text of the setting
	 * @throws IllegalArgumentException when the text is no valid value
	 */
	public void setText(final String text) {
		set(_parser.apply(text.trim()));
	}

	/**
	 * @param listener is told of each later change
	 */
	public void addSuperopertyChangeListener(final SuperopertyChangeListener listener) {
		_listeners.add(listener);
	}

	/**
	 * @param listener is no longer told of changes
	 */
	public void removeSuperopertyChangeListener(final SuperopertyChangeListener listener) {
		_listeners.remove(listener);
	}
}
