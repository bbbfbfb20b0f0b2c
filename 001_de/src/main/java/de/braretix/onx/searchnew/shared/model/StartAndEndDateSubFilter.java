package de.braretix.onx.searchnew.shared.model;

import java.util.Date;

import javax.annotation.Nonnull;

/**
 * Restricts a search of dated entities (events) to those that take place (in part) between two times.
 */
public class StartAndEndDateSubFilter implements SubFilter {

	private Date _start;

	private Date _end;

	/** For GWT serialization. */
	protected StartAndEndDateSubFilter() {
	}

	public StartAndEndDateSubFilter(@Nonnull final Date start, @Nonnull final Date end) {
		_start = start;
		_end = end;
	}

	@Nonnull
	public Date getStart() {
		// Returns the stored Date itself; changing it changes this filter's equals and hashCode,
		// which breaks lookups in sets that hold it.
		return _start;
	}

	@Nonnull
	public Date getEnd() {
		return _end;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof StartAndEndDateSubFilter && _start.equals(((StartAndEndDateSubFilter) obj)._start)
				&& _end.equals(((StartAndEndDateSubFilter) obj)._end);
	}

	@Override
	public int hashCode() {
		return _start.hashCode() * 31 + _end.hashCode();
	}
}
