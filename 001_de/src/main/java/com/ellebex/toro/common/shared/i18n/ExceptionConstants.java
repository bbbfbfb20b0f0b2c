package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the exception area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface ExceptionConstants extends Constants {

	/**
	 * Asks for a reload, as the running page no longer fits the updated application.
	 */
	@DefaultStringValue("The application was updated. Please reload the page.")
	String incompatibleRemoteService();

	@DefaultStringValue("This no longer exists.")
	String objectDoesntExist();

	@DefaultStringValue("Part of the application could not be loaded. Please reload the page.")
	String runAsyncOnUnavailable();

	@DefaultStringValue("An error occurred on the server.")
	String serviceException();

	/**
	 * Goes with stillAdminInEntitiesHint: this states the problem, the hint gives the next step.
	 */
	@DefaultStringValue("You are still admin of pages.")
	String stillAdminInEntites();

	@DefaultStringValue("Please hand the admin rights of these pages to somebody else first.")
	String stillAdminInEntitiesHint();

	/**
	 * valueEmpty and valueTooLarge are generic texts that name no field.
	 */
	@DefaultStringValue("Please enter a value.")
	String valueEmpty();

	@DefaultStringValue("The value is too large.")
	String valueTooLarge();

	@DefaultStringValue("The password is wrong.")
	String wrongPasswordSupplied();
}
