package de.braretix.onx.person.business;

import com.google.common.collect.ImmutableList;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;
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
		final String value = password == null ? "" : password;
		return ImmutableList.of(
				result(value.length() >= _minLength, "passwordMinLength", Integer.toString(_minLength)),
				result(value.chars().anyMatch(Character::isLetter), "passwordNeedsLetter"),
				result(value.chars().anyMatch(Character::isDigit), "passwordNeedsDigit"));
	}

	/**
	 * Whether the password meets every rule.
	 */
	public boolean isValidPassword(@CheckForNull final String password) {
		return validatePassword(password).stream().allMatch(r -> r.getStatus() == Status.OK);
	}

	@Nonnull
	private static ValidationResult result(final boolean ok, final String key, final String... arguments) {
		return new ValidationResult(ok ? Status.OK : Status.ERROR, new I18nMessage(DICTIONARY, key, arguments));
	}
}
