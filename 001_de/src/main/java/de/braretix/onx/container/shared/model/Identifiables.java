/*
 * Maps Identifiable values to their ids in three ways: a function giving one id, a set collecting
 * the ids of many, and a predicate matching one id.
 */
package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Functions over {@link Identifiable}s.
 */
public final class Identifiables {

	private Identifiables() {
	}

	/**
	 * Gives the id.
	 */
	@Nonnull
	public static <I> Function<Identifiable<? extends I>, I> toId() {
		return new Function<Identifiable<? extends I>, I>() {
			@Override
			public I apply(final Identifiable<? extends I> input) {
				// A null input gives null instead of throwing.
				return input == null ? null : input.getId();
			}
		};
	}

	/**
	 * The ids of the things.
	 */
	@Nonnull
	public static <I> ImmutableSet<I> toIdSet(@Nonnull final Iterable<? extends Identifiable<? extends I>> identifiables) {
		// The set keeps the order in which ids first appear; a second item with an equal id adds
		// nothing.
		final ImmutableSet.Builder<I> ids = ImmutableSet.builder();
		for (final Identifiable<? extends I> identifiable : identifiables) {
			ids.add(identifiable.getId());
		}
		return ids.build();
	}

	/**
	 * Whether a thing has the given id.
	 */
	@Nonnull
	public static <I> Predicate<Identifiable<?>> idEquals(@Nullable final I id) {
		return new Predicate<Identifiable<?>>() {
			@Override
			public boolean apply(final Identifiable<?> input) {
				// A null input is never a match, and neither is a null id, since equals(null) is
				// false.
				return input != null && input.getId().equals(id);
			}
		};
	}
}
