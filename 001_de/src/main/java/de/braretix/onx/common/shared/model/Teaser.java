package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;

import de.braretix.onx.container.shared.model.Identifiable;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The short form of something shown in lists: id, type and name.
 */
public interface Teaser<I extends LongId, T extends Type> extends Identifiable<I>, Serializable {

	/** Gives the name of a teaser. */
	Function<Teaser<?, ?>, String> GET_NAME = new Function<Teaser<?, ?>, String>() {
		@Override
		public String apply(final Teaser<?, ?> input) {
			// Null gives null instead of throwing, so mapping a list with nulls keeps them in
			// place. A teaser itself never has a null name.
			return input == null ? null : input.getName();
		}
	};

	@Override
	@Nonnull
	I getId();

	@Nonnull
	T getType();

	@Nonnull
	String getName();
}
