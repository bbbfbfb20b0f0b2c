package de.braretix.onx.container.shared.i18n;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the EntityStatusMessages texts; its default texts stand in the annotations and in {@code EntityStatusMessages.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface EntityStatusMessages extends Messages {
}
