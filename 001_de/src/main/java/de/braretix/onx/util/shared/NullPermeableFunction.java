package de.braretix.onx.util.shared;

import com.google.common.base.Function;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A function that gives null for null and asks {@link #applySafe(Object)} for any other input.
 */
public abstract class NullPermeableFunction<F, T> implements Function<F, T> {

	@Override
	@CheckForNull
	public final T apply(@Nullable final F input) {
		// Null never reaches applySafe, and apply is final; applySafe itself may still return
		// null.
		return input == null ? null : applySafe(input);
	}

	/**
	 * The result for an input that is not null.
	 */
	protected abstract T applySafe(@Nonnull F input);
}
