package de.braretix.onx.container.server.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Texts of the print preview of an entity (server side); the annotations give the default
 * (English) text, a properties file of the same name may translate them.
 */
public interface EntityPrintPreviewMessages extends Messages {

	@DefaultMessage("Print preview")
	String header();

	@DefaultMessage("Platform logo")
	String platformLogo();

	@DefaultMessage("Print preview of")
	String printPreviewOf();

	@DefaultMessage("Title")
	String titleLabel();

	@DefaultMessage("Release status")
	String processStatus();

	/**
	 * The colon belongs to the text itself.
	 */
	@DefaultMessage("Print preview:")
	String pageTitlePrefix();

	/**
	 * {0} takes any object and is formatted by the Messages rules. A single quote in this text
	 * would have to be written twice.
	 */
	@DefaultMessage("Version {0} by {1}")
	String wikiVersion(Object version, String author);

	@DefaultMessage("Print preview not available")
	String errorPageTitle();

	/**
	 * One text covers both a page that does not exist and one the user may not see, so the two
	 * cases look the same.
	 */
	@DefaultMessage("The page does not exist or you may not see it.")
	String errorEntityDoesNotExistOrIsNotVisibleMessage();

	@DefaultMessage("The print preview could not be made. Please try again later.")
	String errorGenericMessage();
}
