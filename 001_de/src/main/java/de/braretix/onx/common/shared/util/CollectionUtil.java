package de.braretix.onx.common.shared.util;

import de.braretix.onx.common.shared.model.ListAndCount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Collection helpers that accept null (GWT-translatable).
 */
public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * Whether the collection is null or empty.
	 */
	public static boolean isEmpty(@Nullable final Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Whether the iterable is null or has no element.
	 */
	public static boolean isEmpty(@Nullable final Iterable<?> iterable) {
		// This checks for an element by creating an iterator. A collection whose static type is
		// Collection goes to the overload above.
		return iterable == null || !iterable.iterator().hasNext();
	}

	/**
	 * Whether the map is null or empty.
	 */
	public static boolean isEmpty(@Nullable final Map<?, ?> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * The page of {@code limit} values from {@code offset}; a null list gives an empty page.
	 */
	@Nonnull
	public static <T> ListAndCount<T> nullSafeListAndCount(@Nullable final List<? extends T> list, final int offset,
			final int limit) {
		// A null list gives an empty page instead of failing.
		return list == null ? new ListAndCount<T>() : new ListAndCount<T>(list, offset, limit);
	}

	/**
	 * The values from index {@code from} to {@code to} (exclusive), clipped to the list; never
	 * fails for indexes past the end.
	 */
	@Nonnull
	public static <T> List<T> subList(@Nullable final List<T> list, final int from, final int to) {
		if (list == null) {
			return new ArrayList<>();
		}
		// Both ends are clamped to the list. With size 5, from 3 and to 10 this gives indexes 3 to
		// 5, and from -2 starts at 0.
		final int start = Math.max(0, Math.min(from, list.size()));
		// When to is smaller than from, end equals start and the result is empty.
		final int end = Math.max(start, Math.min(to, list.size()));
		// The result is copied, so changing it leaves the given list untouched.
		return new ArrayList<>(list.subList(start, end));
	}

	/**
	 * At most {@code count} values of the list, picked at random.
	 */
	@Nonnull
	public static <T> List<T> randomSublist(@Nullable final Collection<T> values, final int count) {
		if (values == null) {
			return new ArrayList<>();
		}
		// The shuffle works on a copy, so the caller's collection keeps its order.
		final List<T> shuffled = new ArrayList<>(values);
		Collections.shuffle(shuffled);
		// A negative count gives an empty list, and a count above the size gives all values. The
		// result is a view of the shuffled copy.
		return shuffled.subList(0, Math.max(0, Math.min(count, shuffled.size())));
	}
}
