package de.braretix.onx.person.shared.model;

import javax.annotation.CheckForNull;

/**
 * The name of a person as it is to be stored: first and last name, the academic title and an
 * additional title.
 */
public interface NameSettings {

	/**
	 * Each part may be null when it is not set.
	 */
	@CheckForNull
	String getFirstName();

	@CheckForNull
	String getLastName();

	@CheckForNull
	String getTitle();

	@CheckForNull
	String getAdditionalTitle();
}
