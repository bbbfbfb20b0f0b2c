package de.braretix.onx.common.shared.model;

import com.google.common.base.Function;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One failed check of a field: a message key for translation and the message as text.
 */
public class ValidationError implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Gives the message key of an error. */
	public static final Function<ValidationError, String> GET_MESSAGE_KEY = new Function<ValidationError, String>() {
		@Override
		public String apply(final ValidationError input) {
			return input == null ? null : input.getMessageKey();
		}
	};

	private String _messageKey;
	private String _message;

	/** For GWT serialization only. */
	protected ValidationError() {
	}

	public ValidationError(@Nonnull final String messageKey, @Nonnull final String message) {
		_messageKey = messageKey;
		_message = message;
	}

	/** The key of the failed check ("tooLong", "invalidEmail", ...). */
	@Nonnull
	public String getMessageKey() {
		return _messageKey;
	}

	/** The message for the user. */
	@Nonnull
	public String getMessage() {
		return _message;
	}

	@Override
	public String toString() {
		return _messageKey + ": " + _message;
	}
}
