package de.braretix.onx.searchnew.shared.model;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Restricts a search to what is published until a time (so that what is to be published later stays out).
 */
public class PublicationDateFilter implements SubFilter {

	private Date _until;

	/** @return the latest publication time that passes, null for no limit */
	@CheckForNull
	public Date getUntil() {
		return _until;
	}

	public void setUntil(@Nullable final Date until) {
		_until = until;
	}
}
