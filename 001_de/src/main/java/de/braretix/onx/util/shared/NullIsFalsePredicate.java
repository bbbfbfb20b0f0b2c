package de.braretix.onx.util.shared;

import com.google.common.base.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A predicate that is false for {@code null} and otherwise asks {@link #applySafe(Object)}.
 *
 * @param <T> the type of the tested values
 */
public abstract class NullIsFalsePredicate<T> implements Predicate<T> {

	@Override
	public final boolean apply(@Nullable final T input) {
		// The null check runs first and apply is final, so applySafe never sees null.
		return input != null && applySafe(input);
	}

	/**
	 * @param input a value, never {@code null}
	 * @return whether the value passes
	 */
	protected abstract boolean applySafe(@Nonnull T input);
}
