package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the exception area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface ExceptionConstants extends Constants {

	@DefaultStringValue("Incompatible remote service")
	String incompatibleRemoteService();

	@DefaultStringValue("Object doesnt exist")
	String objectDoesntExist();

	@DefaultStringValue("Run async on unavailable")
	String runAsyncOnUnavailable();

	@DefaultStringValue("Service exception")
	String serviceException();

	@DefaultStringValue("Still admin in entites")
	String stillAdminInEntites();

	@DefaultStringValue("Still admin in entities hint")
	String stillAdminInEntitiesHint();

	@DefaultStringValue("Value empty")
	String valueEmpty();

	@DefaultStringValue("Value too large")
	String valueTooLarge();

	@DefaultStringValue("Wrong password supplied")
	String wrongPasswordSupplied();
}
