/*
 * Abstract base for one page of results read from the people API: the rows of the page, the offset
 * of its first row and the total number of matches. The toString output reports only the row
 * count, not the rows themselves.
 */
package de.braretix.mobile.api.people.model;

import com.google.common.base.MoreObjects;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class PeopleApiPagedResult<T> {

    private final List<T> _rows;
    /**
     * Offset and total are longs, as the upstream JSON supplies them.
     */
    private final long _offset;
    private final long _totalCount;

    public PeopleApiPagedResult(List<T> rows, long offset, long totalCount) {
        _rows = rows;
        _offset = offset;
        _totalCount = totalCount;
    }

    @Nonnull
    public List<T> getRows() {
        return _rows;
    }

    public long getOffset() {
        return _offset;
    }

    public long getTotalCount() {
        return _totalCount;
    }

    @Override
    public String toString() {
        // Prints rows.size(), so a null rows list makes this throw a NullPointerException.
        return MoreObjects.toStringHelper(this)
                .add("rows", _rows.size())
                .toString();
    }
}
