package de.braretix.connect.api.common.model;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One page of a longer list, with the size of the whole list.
 *
 * @param <T> the element type
 */
@ParametersAreNonnullByDefault
public class ListSection<T> {
  private final List<T> _items;
  private final int _totalCount;

  /**
   * The list is stored as given, and the total is not checked against its size.
   */
  public ListSection(final List<T> items, final int totalCount) {
    _items = items;
    _totalCount = totalCount;
  }

  /**
   * @return a section without elements and a total of 0
   */
  @Nonnull
  public static <T> ListSection<T> emptySection() {
    // The list stays empty even if callers ask for more elements.
    return new ListSection<>(ImmutableList.of(), 0);
  }

  @Nonnull
  public List<T> getItems() {
    return _items;
  }

  /**
   * @return the number of elements of the whole list, which can be more than this page holds
   */
  public int getTotalCount() {
    return _totalCount;
  }
}
