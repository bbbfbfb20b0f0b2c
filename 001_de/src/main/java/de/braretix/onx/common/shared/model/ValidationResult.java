package de.braretix.onx.common.shared.model;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The outcome of one validation rule, with the translatable text of the rule.
 */
public class ValidationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Whether a value passes a rule. */
	public enum Status {
		OK,
		ERROR
	}

	/**
	 * The fields are not final so that GWT serialization can set them.
	 */
	private Status _status;
	private I18nMessage _message;

	/** For GWT serialization only. */
	protected ValidationResult() {
	}

	/**
	 * The status says pass or fail; the message is the rule's text either way.
	 */
	public ValidationResult(@Nonnull final Status status, @Nonnull final I18nMessage message) {
		_status = status;
		_message = message;
	}

	@Nonnull
	public Status getStatus() {
		return _status;
	}

	/** The text of the rule; its key names the rule. */
	@Nonnull
	public I18nMessage getMessage() {
		return _message;
	}
}
