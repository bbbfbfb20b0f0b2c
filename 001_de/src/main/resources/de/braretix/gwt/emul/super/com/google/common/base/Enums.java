package com.google.common.base;

/**
 * GWT emulation (super-source of de.braretix.gwt.emul.Emul) of the parts of Guava's {@code Enums} that the client
 * uses; guava-gwt has none.
 */
public final class Enums {

	private Enums() {
	}

	/**
	 * @return the constant of the enum with the given name, or absent for an unknown name
	 */
	public static <T extends Enum<T>> Optional<T> getIfPresent(final Class<T> enumClass, final String value) {
		// Null arguments throw NullPointerException; only an unknown name gives absent.
		Preconditions.checkNotNull(enumClass);
		Preconditions.checkNotNull(value);
		try {
			// valueOf throws IllegalArgumentException for a name that is not a constant.
			return Optional.of(Enum.valueOf(enumClass, value));
		}
		catch (final IllegalArgumentException ex) {
			return Optional.absent();
		}
	}
}
