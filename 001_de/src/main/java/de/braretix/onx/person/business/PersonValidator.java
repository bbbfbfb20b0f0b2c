package de.braretix.onx.person.business;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.common.shared.model.ValidationResult;
import de.braretix.onx.common.shared.model.ValidationResult.Status;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The rules a new password must meet: a least length (setting {@code password.minLength}), at least
 * one letter and at least one digit.
 */
@Service("personValidator")
@ParametersAreNonnullByDefault
public class PersonValidator {

	/** The field of the password in the validation errors. */
	public static final String PASSWORD_FIELD = "person.password";

	private static final String DICTIONARY = "BasicMessages";

	private final int _minLength;

	@Autowired
	public PersonValidator(@Value("${password.minLength:8}") final int minLength) {
		_minLength = minLength;
	}

	/**
	 * Checks the password against each rule; for null every rule is listed as not met, which gives
	 * the client the list of the rules.
	 */
	@Nonnull
	public List<ValidationResult> validatePassword(@CheckForNull final String password) {
		// Null is checked as empty. The letter and digit rules then always fail, and the length
		// rule fails unless the least length is 0.
		final String value = password == null ? "" : password;
		// The results come in the order length, letter, digit, and checkPassword keeps that order
		// in its errors.
		return ImmutableList.of(
				result(value.length() >= _minLength, "passwordMinLength", Integer.toString(_minLength)),
				result(value.chars().anyMatch(Character::isLetter), "passwordNeedsLetter"),
				result(value.chars().anyMatch(Character::isDigit), "passwordNeedsDigit"));
	}

	/**
	 * Refuses a password that breaks a rule.
	 *
	 * @throws ValidatableException with one error per broken rule for the field {@value #PASSWORD_FIELD}
	 */
	public void checkPassword(@CheckForNull final String password) {
		final ImmutableList.Builder<ValidationError> errors = ImmutableList.builder();
		for (final ValidationResult result : validatePassword(password)) {
			if (result.getStatus() != Status.OK) {
				// The message key becomes the error code the client reads. The text is only the
				// English fallback.
				errors.add(new ValidationError(result.getMessage().getKey(), text(result.getMessage())));
			}
		}
		final ImmutableList<ValidationError> broken = errors.build();
		if (!broken.isEmpty()) {
			// All broken rules go under the one password field.
			throw new ValidatableException(ImmutableMap.of(PASSWORD_FIELD, broken));
		}
	}

	@Nonnull
	private String text(final I18nMessage message) {
		// Every key not named here gets the digit text. A new rule needs its own case.
		switch (message.getKey()) {
			case "passwordMinLength":
				return "The password needs at least " + _minLength + " characters.";
			case "passwordNeedsLetter":
				return "The password needs a letter.";
			default:
				return "The password needs a digit.";
		}
	}

	@Nonnull
	private static ValidationResult result(final boolean ok, final String key, final String... arguments) {
		return new ValidationResult(ok ? Status.OK : Status.ERROR, new I18nMessage(DICTIONARY, key, arguments));
	}
}
