package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One failed check of a field: a message key for translation and the message, which the client shows in the
 * user's language.
 */
public class ValidationError implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Gives the message key of an error. */
	public static final Function<ValidationError, String> GET_MESSAGE_KEY = new Function<ValidationError, String>() {
		@Override
		public String apply(final ValidationError input) {
			// A null error gives a null key instead of throwing.
			return input == null ? null : input.getMessageKey();
		}
	};

	/**
	 * The fields are not final so that GWT serialization can set them.
	 */
	private String _messageKey;
	private I18nMessage _message;

	/** For GWT serialization only. */
	protected ValidationError() {
	}

	/**
	 * Neither argument is checked for null here.
	 */
	public ValidationError(@Nonnull final String messageKey, @Nonnull final I18nMessage message) {
		_messageKey = messageKey;
		_message = message;
	}

	/**
	 * @param message the message as text: a message without dictionary, which the client shows as it is
	 */
	public ValidationError(@Nonnull final String messageKey, @Nonnull final String message) {
		this(messageKey, new I18nMessage("", message));
	}

	/** The key of the failed check ("tooLong", "invalidEmail", ...). */
	@Nonnull
	public String getMessageKey() {
		return _messageKey;
	}

	/** The message for the user. */
	@Nonnull
	public I18nMessage getMessage() {
		return _message;
	}

	@Override
	public String toString() {
		// Key and message, as in "tooLong: " followed by the message's own text form.
		return _messageKey + ": " + _message;
	}
}
