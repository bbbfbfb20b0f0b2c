package com.ellebex.superoperty;

import com.google.common.collect.ImmutableList;

import java.util.Properties;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A group of {@link Superoperty settings} that are read from one set of properties and can be
 * changed together at run time, e.g. by the administration panel.
 */
@ParametersAreNonnullByDefault
public class SuperopertyContainer {

	/**
	 * This is an immutable copy, so the set of settings is fixed once built and only their values
	 * change. Later changes to the iterable that was passed in do not reach it.
	 */
	private final ImmutableList<Superoperty<?>> _superoperties;

	/**
	 * @param superoperties the settings of the container
	 */
	public SuperopertyContainer(final Iterable<? extends Superoperty<?>> superoperties) {
		_superoperties = ImmutableList.copyOf(superoperties);
	}

	/** @return the settings of the container */
	@Nonnull
	public ImmutableList<Superoperty<?>> getSuperoperties() {
		return _superoperties;
	}

	/**
	 * @param name the key of a setting
	 * @return the setting, or {@code null} when the container has none of that name
	 */
	@CheckForNull
	public Superoperty<?> getSuperoperty(final String name) {
		for (final Superoperty<?> superoperty : _superoperties) {
			// If two settings share a name, the first in order is returned. A null name never
			// matches.
			if (superoperty.getName().equals(name)) {
				return superoperty;
			}
		}
		return null;
	}

	/**
	 * Sets each setting whose key the properties hold; the others keep their values.
	 *
	 * @param properties the settings by key
	 * @throws IllegalArgumentException when a value is not valid for its setting
	 */
	public void load(final Properties properties) {
		for (final Superoperty<?> superoperty : _superoperties) {
			final String text = properties.getProperty(superoperty.getName());
			if (text != null) {
				// A failing setText throws out of the loop. Settings earlier in the order keep
				// their new values, and later ones are not set.
				superoperty.setText(text);
			}
		}
	}
}
