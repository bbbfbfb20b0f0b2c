package de.braretix.onx.license.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the LicenseMessages texts; the default texts are in {@code LicenseMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface LicenseMessages extends Messages {

	String couldNotLoadOrVerify();

	String expired();

	String noDomainMatch();

	String tooManyUsers();
}
