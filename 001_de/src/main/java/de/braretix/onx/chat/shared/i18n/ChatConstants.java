package de.braretix.onx.chat.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the ChatConstants texts; its default texts stand in the annotations and in {@code ChatConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ChatConstants extends Constants {

	/**
	 * The method names are the keys of the dictionary, so renaming one loses its translation.
	 */
	@DefaultStringValue("All chats")
	String allChats();

	@DefaultStringValue("Chat")
	String chat();

	/**
	 * Singular label; filterTypeLabelChats is the plural.
	 */
	@DefaultStringValue("Chat")
	String filterTypeLabelChat();

	@DefaultStringValue("Chats")
	String filterTypeLabelChats();
}
