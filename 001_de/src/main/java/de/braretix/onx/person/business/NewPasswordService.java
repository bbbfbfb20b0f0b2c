package de.braretix.onx.person.business;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.mail.business.MailManager;
import de.braretix.onx.person.business.impl.AccountCodeStore;
import de.braretix.onx.person.business.impl.AccountCodeStore.Code;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.business.model.CheckResetPasswordKeyResult;
import de.braretix.onx.person.model.DBPerson;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Setting a new password through a mailed link: a person asks for it with his e-mail address, gets
 * the link {@code /newPassword/{key}} and sets the password with the key. A key can be used once and
 * only for some hours (setting {@code newPassword.validHours}).
 */
@Service
@ParametersAreNonnullByDefault
public class NewPasswordService {

	/** The field of the key in the validation errors. */
	public static final String KEY_FIELD = "code";

	private final PersonStore _store;
	private final AccountCodeStore _codes;
	private final AccountSettingsService _accountSettingsService;
	private final MailManager _mailManager;
	private final Duration _validity;
	private final Clock _clock;

	@Autowired
	public NewPasswordService(final PersonStore store, final AccountCodeStore codes,
			final AccountSettingsService accountSettingsService, final MailManager mailManager,
			@Value("${newPassword.validHours:24}") final int validHours) {
		// Production uses the system clock in UTC. The package-private constructor lets the
		// validity and clock be chosen freely; the setting gives whole hours, 24 by default.
		this(store, codes, accountSettingsService, mailManager, Duration.ofHours(validHours), Clock.systemUTC());
	}

	NewPasswordService(final PersonStore store, final AccountCodeStore codes,
			final AccountSettingsService accountSettingsService, final MailManager mailManager, final Duration validity,
			final Clock clock) {
		_store = store;
		_codes = codes;
		_accountSettingsService = accountSettingsService;
		_mailManager = mailManager;
		_validity = validity;
		_clock = clock;
	}

	/**
	 * Mails the link to set a new password to the person with the address. Nothing is sent for an
	 * address that no person has, or to a blocked person, and the caller is not told so.
	 *
	 * @throws ValidatableException if the address is empty
	 */
	public void requestNewPassword(@CheckForNull final String email) {
		final String address = email == null ? "" : email.trim();
		if (address.isEmpty()) {
			throw AccountMailAddresses.error(AccountMailAddresses.FIELD, "valueEmpty", "The e-mail address is missing.");
		}
		final DBPerson person = _store.getByEmail(address);
		// An unknown or blocked address returns like a sent mail, so the caller cannot learn which
		// addresses have an account.
		if (person == null || person.isBlocked()) {
			return;
		}
		// Creating a code drops the person's earlier password code, so only the latest mailed link
		// works.
		final String key = _codes.create(person.getId(), AccountCodeStore.Purpose.NEW_PASSWORD, null, _clock.instant());
		_mailManager.send(person.getEmail(), "Set a new password",
				"Hello " + person.getFullName() + ",\n\nyou can set a new password by opening this link:\n"
						+ _mailManager.link("/newPassword/" + key) + "\n\nThe link can be used once, within "
						+ _validity.toHours() + " hours.\n");
	}

	/**
	 * Whether the key may be used to set a new password, and if not why.
	 */
	@Nonnull
	public CheckResetPasswordKeyResult checkResetPasswordKey(@CheckForNull final String key) {
		final Optional<Code> code = _codes.get(key, AccountCodeStore.Purpose.NEW_PASSWORD);
		if (!code.isPresent()) {
			return CheckResetPasswordKeyResult.INVALID;
		}
		// The key expires at exactly created plus validity. Created at 10:00 with 24 hours, it is
		// expired from 10:00 the next day on.
		if (!_clock.instant().isBefore(code.get().getCreated().plus(_validity))) {
			return CheckResetPasswordKeyResult.EXPIRED;
		}
		// The person can be gone even though his code is still stored.
		final DBPerson person = _store.getById(code.get().getPersonId());
		if (person == null) {
			return CheckResetPasswordKeyResult.ACCOUNT_INEXISTENT;
		}
		return person.isBlocked() ? CheckResetPasswordKeyResult.ACCOUNT_BLOCKED : CheckResetPasswordKeyResult.SUCCESS;
	}

	/**
	 * The person the key was given to; empty for a key that was not given out or is used.
	 */
	@Nonnull
	public Optional<PersonId> parsePersonIdFromResetPasswordKey(@CheckForNull final String key) {
		return _codes.get(key, AccountCodeStore.Purpose.NEW_PASSWORD).map(Code::getPersonId);
	}

	/**
	 * Sets the new password of the key's person and uses the key up.
	 *
	 * @throws ValidatableException if the key is not usable ({@link #checkResetPasswordKey(String)}
	 *         gives the reason as message key of the field {@value #KEY_FIELD}) or the password breaks a
	 *         rule
	 */
	public void setNewPassword(@CheckForNull final String key, final String newPassword) {
		final CheckResetPasswordKeyResult result = checkResetPasswordKey(key);
		if (result != CheckResetPasswordKeyResult.SUCCESS) {
			throw AccountMailAddresses.error(KEY_FIELD, result.name(), "The link cannot be used: " + result.name());
		}
		// The check above returned SUCCESS, so the code and its person were present.
		final DBPerson person = _store.getById(_codes.get(key, AccountCodeStore.Purpose.NEW_PASSWORD).get().getPersonId());
		_accountSettingsService.setPassword(person, newPassword);
		// The key is used up only after the password was accepted. A password that breaks a rule
		// throws first and leaves the key usable for another try.
		_codes.take(key, AccountCodeStore.Purpose.NEW_PASSWORD);
	}
}
