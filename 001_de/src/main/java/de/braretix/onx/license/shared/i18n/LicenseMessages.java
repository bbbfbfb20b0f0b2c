package de.braretix.onx.license.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the LicenseMessages texts; its default texts stand in the annotations and in {@code LicenseMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LicenseMessages extends Messages {

	@DefaultMessage("The license could not be loaded or verified.")
	String couldNotLoadOrVerify();

	/**
	 * Unlike the other texts, this is a single word rather than a sentence.
	 */
	@DefaultMessage("Expired")
	String expired();

	@DefaultMessage("The license does not cover this domain.")
	String noDomainMatch();

	@DefaultMessage("The license does not cover this many users.")
	String tooManyUsers();
}
