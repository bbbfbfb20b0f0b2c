package de.braretix.onx.workstream.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WorkstreamMessages texts; its default texts stand in the annotations and in {@code WorkstreamMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WorkstreamMessages extends Messages {

	@DefaultMessage("Who may post")
	String moduleConfigurationMay();

	/**
	 * The argument replaces {0}, e.g. text "Sales" gives "Workstream Sales".
	 */
	@DefaultMessage("Workstream {0}")
	String workstreamNameEntity(final String text);
}
