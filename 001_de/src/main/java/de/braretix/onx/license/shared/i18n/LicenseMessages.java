package de.braretix.onx.license.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the LicenseMessages texts; its default texts stand in the annotations and in {@code LicenseMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LicenseMessages extends Messages {

	@DefaultMessage("Could not load or verify")
	String couldNotLoadOrVerify();

	@DefaultMessage("Expired")
	String expired();

	@DefaultMessage("No domain match")
	String noDomainMatch();

	@DefaultMessage("Too many users")
	String tooManyUsers();
}
