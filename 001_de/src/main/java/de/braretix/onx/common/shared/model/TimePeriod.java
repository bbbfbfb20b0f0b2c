package de.braretix.onx.common.shared.model;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * A span of time; either end may be open. A whole-day period covers the days of its ends without
 * times.
 */
public class TimePeriod implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date _startTimestamp;
	private Date _endTimestamp;
	private boolean _wholeDay;

	/** For GWT serialization only. */
	protected TimePeriod() {
	}

	public TimePeriod(@Nullable final Date startTimestamp, @Nullable final Date endTimestamp) {
		this(startTimestamp, endTimestamp, false);
	}

	public TimePeriod(@Nullable final Date startTimestamp, @Nullable final Date endTimestamp, final boolean wholeDay) {
		_startTimestamp = startTimestamp;
		_endTimestamp = endTimestamp;
		_wholeDay = wholeDay;
	}

	@CheckForNull
	public Date getStartTimestamp() {
		return _startTimestamp;
	}

	@CheckForNull
	public Date getEndTimestamp() {
		return _endTimestamp;
	}

	public boolean isWholeDay() {
		return _wholeDay;
	}
}
