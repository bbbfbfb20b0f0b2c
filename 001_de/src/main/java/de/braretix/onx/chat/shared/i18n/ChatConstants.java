package de.braretix.onx.chat.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the ChatConstants texts; the default texts are in {@code ChatConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ChatConstants extends Constants {

	String allChats();

	String chat();

	String filterTypeLabelChat();

	String filterTypeLabelChats();
}
