package de.braretix.onx.common.shared.model;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One page of a longer list, with the length of the whole list ({@link #getMaxCount()}), so a pager
 * can show how many pages there are.
 */
public class ListAndCount<T> extends AbstractList<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The page's values; set, add and remove change them, while maxCount stays as it is until
	 * setMaxCount.
	 */
	private ArrayList<T> _values = new ArrayList<>();
	private int _maxCount;

	/** An empty page of an empty list. */
	public ListAndCount() {
	}

	/**
	 * An empty page of a list of the given length; fill it with {@link #add(Object)}.
	 */
	public ListAndCount(final int maxCount) {
		_maxCount = maxCount;
	}

	/**
	 * The given values as page of a list of the given length.
	 */
	public ListAndCount(final int maxCount, @Nonnull final Iterable<? extends T> values) {
		_maxCount = maxCount;
		for (final T value : values) {
			_values.add(value);
		}
	}

	/**
	 * The page of {@code limit} values from {@code offset} of the whole list; an offset past the end
	 * gives an empty page.
	 */
	public ListAndCount(@Nullable final List<? extends T> all, final int offset, final int limit) {
		if (all != null) {
			_maxCount = all.size();
			// Clamps the offset to 0..size: a negative offset starts at 0, and one past the end
			// gives an empty page. With 5 values and offset 7, from is 5 and the page is empty.
			final int from = Math.max(0, Math.min(offset, all.size()));
			// A negative limit takes everything to the end. The sum is computed as a long, so a
			// limit near Integer.MAX_VALUE cannot overflow; from 3 with limit 10 on 5 values gives
			// to = 5.
			final int to = limit < 0 ? all.size() : (int) Math.min((long) from + limit, all.size());
			_values.addAll(all.subList(from, to));
		}
	}

	/**
	 * An empty page of an empty list.
	 */
	@Nonnull
	public static <T> ListAndCount<T> emptyListAndCount() {
		return new ListAndCount<>();
	}

	/**
	 * The length of the whole list.
	 */
	public int getMaxCount() {
		return _maxCount;
	}

	public void setMaxCount(final int maxCount) {
		_maxCount = maxCount;
	}

	@Override
	public T get(final int index) {
		return _values.get(index);
	}

	@Override
	public int size() {
		return _values.size();
	}

	@Override
	public T set(final int index, final T element) {
		return _values.set(index, element);
	}

	@Override
	public void add(final int index, final T element) {
		_values.add(index, element);
	}

	@Override
	public T remove(final int index) {
		return _values.remove(index);
	}

	@Override
	public boolean equals(final Object obj) {
		// Two pages with the same values but different whole-list lengths are not equal; hashCode
		// adds maxCount to stay consistent with this.
		return obj instanceof ListAndCount && ((ListAndCount<?>) obj)._maxCount == _maxCount && super.equals(obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + _maxCount;
	}
}
