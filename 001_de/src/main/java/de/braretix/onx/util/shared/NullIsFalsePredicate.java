package de.braretix.onx.util.shared;

import com.google.common.base.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A predicate that is false for null and asks {@link #applySafe(Object)} for any other input.
 */
public abstract class NullIsFalsePredicate<T> implements Predicate<T> {

	@Override
	public final boolean apply(@Nullable final T input) {
		return input != null && applySafe(input);
	}

	/**
	 * The answer for an input that is not null.
	 */
	protected abstract boolean applySafe(@Nonnull T input);
}
