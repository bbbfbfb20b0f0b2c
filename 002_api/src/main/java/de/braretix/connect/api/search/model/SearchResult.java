/*
 * Wraps one page of search hits together with its paging numbers for API clients. All values are
 * fixed in the constructor and only read back. Offset and count are stored as given, with no check
 * against the size of the teaser list. For example, offset 20, ten teasers and numberOfResults 57
 * leave 27 hits after this page.
 */
package de.braretix.connect.api.search.model;

import com.google.common.collect.ImmutableList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * One page of search hits. The number of results counts all hits, so it can exceed the teasers of the page.
 */
@ParametersAreNonnullByDefault
public class SearchResult {
  /**
   * Nullable; getSearchQuery returns it unchanged, so clients have to handle null.
   */
  private final String _searchQuery;
  private final int _offset;
  private final int _count;
  private final int _numberOfResults;
  private final ImmutableList<SearchTeaser> _teasers;

  public SearchResult(@Nullable final String searchQuery, final int offset, final int count, final int numberOfResults,
                      final ImmutableList<SearchTeaser> teasers) {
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
  public ImmutableList<SearchTeaser> getTeasers() {
    return _teasers;
  }
}
