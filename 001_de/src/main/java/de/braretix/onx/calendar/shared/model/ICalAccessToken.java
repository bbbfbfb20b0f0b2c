package de.braretix.onx.calendar.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A person's secret link to his calendar feed (iCal), and whether the feed is on.
 */
public class ICalAccessToken implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields are not final, since GWT serialization fills them after the protected constructor.
	 */
	private String _token;
	private String _iCalUrl;
	private boolean _active;

	/** For GWT serialization only. */
	protected ICalAccessToken() {
	}

	public ICalAccessToken(@Nonnull final String token, @Nonnull final String iCalUrl, final boolean active) {
		_token = token;
		_iCalUrl = iCalUrl;
		_active = active;
	}

	/**
	 * Null only in an instance made by the no-argument constructor and not yet filled.
	 */
	@Nonnull
	public String getToken() {
		return _token;
	}

	/** The address a calendar program subscribes to. */
	@Nonnull
	public String getICalUrl() {
		return _iCalUrl;
	}

	/** Whether the feed answers. */
	public boolean isActive() {
		return _active;
	}
}
