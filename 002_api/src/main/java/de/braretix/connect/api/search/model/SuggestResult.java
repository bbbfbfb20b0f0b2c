/*
 * Wraps one page of name suggestions and its paging numbers, and it mirrors SearchResult field by
 * field. Its list holds SuggestTeaser rather than SearchTeaser, so the two result types cannot
 * share a teaser list. Values are fixed in the constructor, and offset and count are not checked
 * against the list size. For example, offset 0, five teasers and numberOfResults 12 leave seven
 * suggestions beyond this page.
 */
package de.braretix.connect.api.search.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One page of name suggestions. The number of results counts all suggestions, so it can exceed the teasers of the page.
 */
@ParametersAreNonnullByDefault
public class SuggestResult {
  private final String _searchQuery;
  private final int _offset;
  private final int _count;
  private final int _numberOfResults;
  /**
   * An ImmutableList, so getTeasers returns it directly without risk of callers changing the page.
   */
  private final ImmutableList<SuggestTeaser> _teasers;

  public SuggestResult(@Nullable final String searchQuery, final int offset, final int count, final int numberOfResults,
                      final ImmutableList<SuggestTeaser> teasers) {
    _searchQuery = searchQuery;
    _offset = offset;
    _count = count;
    _numberOfResults = numberOfResults;
    _teasers = teasers;
  }

  @CheckForNull
  public String getSearchQuery() {
    return _searchQuery;
  }

  public int getOffset() {
    return _offset;
  }

  public int getCount() {
    return _count;
  }

  public int getNumberOfResults() {
    return _numberOfResults;
  }

  @Nonnull
  public ImmutableList<SuggestTeaser> getTeasers() {
    return _teasers;
  }
}
