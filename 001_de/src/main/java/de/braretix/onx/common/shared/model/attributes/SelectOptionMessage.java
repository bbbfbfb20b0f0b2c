package de.braretix.onx.common.shared.model.attributes;

import com.google.gwt.i18n.client.Messages;

/**
 * Messages of the SelectOptionMessage texts; the default texts are in {@code SelectOptionMessage.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface SelectOptionMessage extends Messages {

	String name(final String text);
}
