package de.braretix.onx.common.shared.model;

import de.braretix.onx.common.shared.util.Dates;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A span of time; either end may be open. It covers whole days when it runs from 00:00 to 23:59.
 */
public class TimePeriod implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Either end may be null for an open end. The Date objects are kept and returned as passed, so
	 * changing one from outside changes this period.
	 */
	private Date _startTimestamp;
	private Date _endTimestamp;

	/** For GWT serialization only. */
	protected TimePeriod() {
	}

	public TimePeriod(@Nullable final Date startTimestamp, @Nullable final Date endTimestamp) {
		_startTimestamp = startTimestamp;
		_endTimestamp = endTimestamp;
	}

	@CheckForNull
	public Date getStartTimestamp() {
		return _startTimestamp;
	}

	@CheckForNull
	public Date getEndTimestamp() {
		return _endTimestamp;
	}

	/**
	 * Whether both ends are given and the span runs from 00:00 to 23:59.
	 */
	public boolean isWholeDay() {
		return Dates.isWholeDay(_startTimestamp, _endTimestamp);
	}
}
