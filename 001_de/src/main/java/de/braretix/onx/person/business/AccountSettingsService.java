package de.braretix.onx.person.business;

import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.mail.business.MailManager;
import de.braretix.onx.person.business.impl.AccountCodeStore;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.service.JucoPasswordEncoder;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Changes of the e-mail address and the password of an account. A person changes his own address
 * with his password, and the new address takes effect when he opens the link mailed to it
 * ({@code /newMail/{code}}); an administrator sets the address of another person at once.
 */
@Service
@ParametersAreNonnullByDefault
public class AccountSettingsService {

	private final PersonStore _store;
	private final AccountCodeStore _codes;
	private final JucoPasswordEncoder _passwordEncoder;
	private final PersonValidator _personValidator;
	private final MailManager _mailManager;

	@Autowired
	public AccountSettingsService(final PersonStore store, final AccountCodeStore codes,
			final JucoPasswordEncoder passwordEncoder, final PersonValidator personValidator,
			final MailManager mailManager) {
		_store = store;
		_codes = codes;
		_passwordEncoder = passwordEncoder;
		_personValidator = personValidator;
		_mailManager = mailManager;
	}

	/**
	 * Mails a confirmation link to the new address of the user; the address changes when the link
	 * is opened.
	 *
	 * @throws WrongPasswordException if the password is not the user's
	 * @throws ValidatableException if the address is empty, no address or taken
	 */
	public void updateOwnEmailAddress(final String newEmail, final String password, final AuthorizationCheckContext authCtx) {
		final DBPerson person = user(authCtx);
		// The password is checked first, so with a wrong password nothing is told about the new
		// address.
		checkPassword(person, password);
		// Passing the person's own id means that his current address does not count as taken.
		final String address = AccountMailAddresses.check(newEmail, person.getId(), _store);
		// The address waits with the code. The person's stored address stays as it is until the
		// link is opened.
		final String code = _codes.create(person.getId(), AccountCodeStore.Purpose.NEW_MAIL, address, Instant.now());
		// The link goes to the new address, so only whoever receives mail there can confirm it.
		_mailManager.send(address, "Confirm your new e-mail address",
				"Hello " + person.getFullName() + ",\n\nplease confirm your new e-mail address by opening this link:\n"
						+ _mailManager.link("/newMail/" + code) + "\n");
	}

	/**
	 * Sets the address of the person at once.
	 *
	 * @throws ValidatableException if the address is empty, no address or taken
	 */
	public void updateEmailAddressForDifferentUser(final PersonId personId, final String newEmail,
			final AuthorizationCheckContext authCtx) {
		// Authorization is checked before the person is loaded.
		authCtx.check(personId.asProfileId(), StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);
		final DBPerson person = InvalidIdServiceException.check(_store.getById(personId));
		// The taken check and the save hold the store's lock, so they are serialized only against
		// other code that also locks the store.
		synchronized (_store) {
			// No confirmation mail is sent here; the new address applies at once.
			person.setEmail(AccountMailAddresses.check(newEmail, personId, _store));
			_store.save(person);
		}
	}

	/**
	 * Sets the user's new password after checking the old one.
	 *
	 * @throws WrongPasswordException if the old password is not the user's
	 * @throws ValidatableException if the new password breaks a rule
	 */
	public void updateOwnPassword(final String newPassword, final String oldPassword,
			final AuthorizationCheckContext authCtx) {
		final DBPerson person = user(authCtx);
		checkPassword(person, oldPassword);
		setPassword(person, newPassword);
	}

	/**
	 * Sets the password of the person without the old one.
	 *
	 * @throws ValidatableException if the new password breaks a rule
	 */
	public void updatePasswordForDifferentUser(final PersonId personId, final String newPassword,
			final AuthorizationCheckContext authCtx) {
		authCtx.check(personId.asProfileId(), StaticAction.PROFILE_MODIFY_ACCOUNT_SETTINGS);
		// The authorization check stands in for the old password.
		setPassword(InvalidIdServiceException.check(_store.getById(personId)), newPassword);
	}

	/**
	 * Stores the hash of the password.
	 *
	 * @throws ValidatableException if the password breaks a rule
	 */
	void setPassword(final DBPerson person, final String newPassword) {
		// The password is checked before hashing, so a rejected password leaves the stored hash as
		// it was.
		_personValidator.checkPassword(newPassword);
		person.setPasswordHash(_passwordEncoder.encode(newPassword));
		_store.save(person);
	}

	@Nonnull
	private DBPerson user(final AuthorizationCheckContext authCtx) {
		final PersonId userId = authCtx.getUserId();
		// Without a logged-in user this fails here instead of looking up a null id.
		if (userId == null) {
			throw new InvalidIdServiceException("not logged in");
		}
		return InvalidIdServiceException.check(_store.getById(userId));
	}

	private void checkPassword(final DBPerson person, final String password) {
		// The plain password is compared against the stored hash; the hash is never turned back
		// into a password.
		if (!_passwordEncoder.matches(password, person.getPasswordHash())) {
			throw new WrongPasswordException();
		}
	}
}
