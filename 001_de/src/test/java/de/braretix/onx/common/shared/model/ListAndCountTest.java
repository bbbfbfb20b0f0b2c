/*
 * Checks that a ListAndCount built from a full list, an offset and a length equals the slice at
 * that offset, while getMaxCount reports the full size. It also checks how CollectionUtil handles
 * a null list and a range reaching past the end.
 */
package de.braretix.onx.common.shared.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.util.CollectionUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Pages of lists: the page holds the requested slice, the count is the whole list's length.
 */
class ListAndCountTest {

	private static final List<String> ALL = ImmutableList.of("a", "b", "c", "d", "e");

	@Test
	void pageIsTheSliceAndCountTheWholeLength() {
		final ListAndCount<String> page = new ListAndCount<>(ALL, 1, 2);
		// From a to e, offset 1 with length 2 gives b and c, and the count stays 5.
		assertEquals(ImmutableList.of("b", "c"), page);
		assertEquals(5, page.getMaxCount());
		// A length past the end is cut off: offset 4 with length 10 leaves only e.
		assertEquals(ImmutableList.of("e"), new ListAndCount<>(ALL, 4, 10));
		// An offset of 7, beyond the five elements, gives an empty page, yet the count is still 5.
		assertEquals(ImmutableList.of(), new ListAndCount<>(ALL, 7, 2));
		assertEquals(5, new ListAndCount<>(ALL, 7, 2).getMaxCount());
	}

	@Test
	void nullListsGiveEmptyPages() {
		assertEquals(0, CollectionUtil.nullSafeListAndCount(null, 0, 10).getMaxCount());
		// A range reaching past the list is cut to its size, so from index 3 only d and e remain.
		assertEquals(ImmutableList.of("d", "e"), CollectionUtil.subList(ALL, 3, 9));
	}
}
