package de.braretix.onx.workstream.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WorkstreamFilterMessages texts; its default texts stand in the annotations and in {@code WorkstreamFilterMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WorkstreamFilterMessages extends Messages {

	/**
	 * By default this only echoes the argument; a dictionary entry can put text around it.
	 */
	@DefaultMessage("{0}")
	String filterName(final String text);
}
