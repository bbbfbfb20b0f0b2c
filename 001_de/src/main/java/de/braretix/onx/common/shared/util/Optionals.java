package de.braretix.onx.common.shared.util;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Functions over Guava {@link Optional}s (GWT-translatable).
 */
public final class Optionals {

	private Optionals() {
	}

	/**
	 * Gives the value of an optional, null for absent.
	 */
	@Nonnull
	public static <T> Function<Optional<? extends T>, T> orNullFunction() {
		return new Function<Optional<? extends T>, T>() {
			@Override
			public T apply(final Optional<? extends T> input) {
				// A null Optional gives null just like an absent one, so lists that hold nulls can
				// be mapped.
				return input == null ? null : input.orNull();
			}
		};
	}
}
