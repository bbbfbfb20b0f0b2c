package de.braretix.onx.workstream.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WorkstreamMessages texts; the default texts are in {@code WorkstreamMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WorkstreamMessages extends Messages {

	String moduleConfigurationMay();

	String workstreamNameEntity(final String text);
}
