package de.braretix.onx.searchnew.shared.model;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Restricts a search to what is published up to a moment (e.g. the list of child entities leaves
 * out those whose publication lies in the future).
 */
public class PublicationDateFilter implements SubFilter {

	/**
	 * Null by default, so a new filter lets every publication date pass.
	 */
	private Date _until;

	public PublicationDateFilter() {
	}

	/** @return the latest publication date that passes, null for no limit */
	@CheckForNull
	public Date getUntil() {
		return _until;
	}

	public void setUntil(@Nullable final Date until) {
		// Null lifts the limit again.
		_until = until;
	}
}
