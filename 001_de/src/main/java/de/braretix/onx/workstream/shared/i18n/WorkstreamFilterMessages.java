package de.braretix.onx.workstream.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the WorkstreamFilterMessages texts; the default texts are in {@code WorkstreamFilterMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface WorkstreamFilterMessages extends Messages {

	String filterName(final String text);
}
