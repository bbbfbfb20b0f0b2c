package com.ellebex.superoperty.event;

import com.ellebex.superoperty.Superoperty;

import java.util.EventObject;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/** The change of the value of a {@link Superoperty}. */
@ParametersAreNonnullByDefault
public class SuperopertyChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * The values are transient, so an event that went through serialization returns null from both
	 * getters. EventObject does not serialize its source either.
	 */
	private final transient Object _oldValue;
	private final transient Object _newValue;

	/**
	 * @param source the property that changed
	 * @param oldValue its value before
	 * @param newValue its value now
	 */
	public SuperopertyChangeEvent(final Superoperty<?> source, @Nullable final Object oldValue,
			@Nullable final Object newValue) {
		super(source);
		_oldValue = oldValue;
		_newValue = newValue;
	}

	/** @return the property that changed */
	@Nonnull
	public Superoperty<?> getSuperoperty() {
		// This cast holds because the only constructor takes a Superoperty.
		return (Superoperty<?>) getSource();
	}

	/** @return the value before the change */
	@CheckForNull
	public Object getOldValue() {
		return _oldValue;
	}

	/** @return the value after the change */
	@CheckForNull
	public Object getNewValue() {
		return _newValue;
	}
}
