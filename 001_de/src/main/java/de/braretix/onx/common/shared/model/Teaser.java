package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The short form of something shown in lists: id, type and name.
 */
public interface Teaser<I extends LongId, T extends Type> extends Serializable {

	/** Gives the name of a teaser. */
	Function<Teaser<?, ?>, String> GET_NAME = new Function<Teaser<?, ?>, String>() {
		@Override
		public String apply(final Teaser<?, ?> input) {
			return input == null ? null : input.getName();
		}
	};

	@Nonnull
	I getId();

	@Nonnull
	T getType();

	@Nonnull
	String getName();
}
