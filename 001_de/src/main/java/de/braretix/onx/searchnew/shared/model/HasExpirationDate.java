package de.braretix.onx.searchnew.shared.model;

import java.util.Date;

import javax.annotation.CheckForNull;

/**
 * Something found that is archived from a date on.
 */
public interface HasExpirationDate {

	/** @return the date from which it is archived, null for never */
	@CheckForNull
	Date getArchivedDate();
}
