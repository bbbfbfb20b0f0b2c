package de.braretix.onx.common.shared.model;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * A page of a longer list that also tells at which index of the whole list the page starts, which
 * may differ from the requested offset.
 */
public class ListAndCountAndIndex<T> extends ListAndCount<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * The index is not part of the inherited equals or hashCode, so pages that differ only in
	 * index compare equal.
	 */
	private int _index;

	/** For GWT serialization only. */
	protected ListAndCountAndIndex() {
	}

	/**
	 * @param values the values of the page
	 * @param maxCount the length of the whole list
	 * @param index the index of the first value in the whole list
	 */
	public ListAndCountAndIndex(@Nonnull final List<? extends T> values, final int maxCount, final int index) {
		// The values are copied into the page, so later changes to the given list do not show in
		// it.
		super(maxCount, values);
		_index = index;
	}

	/**
	 * The index of the page's first value in the whole list.
	 */
	public int getIndex() {
		return _index;
	}
}
