package de.braretix.gwt.i18n.dynamic.client;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Turns an {@link I18nMessage} (as the server sends it, e.g. in an {@code I18nServiceException}) into the text of
 * the current locale.
 */
public final class I18nMessageUtil {

	private I18nMessageUtil() {
	}

	/**
	 * @return the text of the message's dictionary and key with its arguments; the key itself if no dictionary knows
	 *         it, and an empty string for no message
	 */
	@Nonnull
	public static String resolveMessage(@Nullable final I18nMessage message) {
		if (message == null || message.getKey() == null) {
			return "";
		}
		// A missing dictionary name is looked up as the empty name instead of failing.
		final String dictionaryName = message.getDictionaryName() == null ? "" : message.getDictionaryName();
		final Object[] arguments = message.getArguments();
		final String text = AbstractDynamicI18n.resolve(dictionaryName, message.getKey(), arguments);
		// When neither the page nor the defaults know the key, the key itself is shown.
		return text != null ? text : message.getKey();
	}
}
