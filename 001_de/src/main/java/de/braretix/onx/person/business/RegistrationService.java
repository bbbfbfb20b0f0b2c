package de.braretix.onx.person.business;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.mail.business.MailManager;
import de.braretix.onx.person.business.impl.AccountCodeStore;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.security.service.JucoPasswordEncoder;
import de.braretix.onx.tenantinvitation.business.impl.TenantInvitationService;
import de.braretix.onx.tenantinvitation.model.TenantInvitation;

import java.time.Instant;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The registration of new users with a tenant invitation ({@code /registerTenant/{code}} leads to
 * it): the new account is not active until the person opens the link mailed to him
 * ({@code /activateAccount/{token}}).
 */
@Service
@ParametersAreNonnullByDefault
public class RegistrationService {

	private final PersonStore _store;
	private final AccountCodeStore _codes;
	private final TenantInvitationService _tenantInvitationService;
	private final PersonValidator _personValidator;
	private final JucoPasswordEncoder _passwordEncoder;
	private final MailManager _mailManager;

	@Autowired
	public RegistrationService(final PersonStore store, final AccountCodeStore codes,
			final TenantInvitationService tenantInvitationService, final PersonValidator personValidator,
			final JucoPasswordEncoder passwordEncoder, final MailManager mailManager) {
		_store = store;
		_codes = codes;
		_tenantInvitationService = tenantInvitationService;
		_personValidator = personValidator;
		_passwordEncoder = passwordEncoder;
		_mailManager = mailManager;
	}

	/**
	 * Registers a new user of the invitation's tenant and mails him the activation link.
	 *
	 * @return the new person
	 * @throws com.ellebex.toro.common.shared.model.PermissionDeniedException if the invitation code is
	 *         unknown or expired
	 * @throws ValidatableException if the address is empty, no address or taken, a name is missing or
	 *         the password breaks a rule
	 */
	@Nonnull
	public PersonId registerWithTenantInvitation(final String invitationCode, @CheckForNull final String email,
			@CheckForNull final String firstName, @CheckForNull final String lastName, @CheckForNull final String password,
			@Nullable final String languageId) {
		// The invitation is checked before anything else, so an unknown or expired code throws
		// before any field is looked at.
		final TenantInvitation invitation = _tenantInvitationService.checkTenantInvitationCode(invitationCode);
		// The errors keep the order names, password, address, so all of them reach the client in
		// one exception.
		final Map<String, Collection<ValidationError>> errors = new LinkedHashMap<>();
		if (Strings.nullToEmpty(firstName).trim().isEmpty()) {
			errors.put("person.firstname", ImmutableList.of(new ValidationError("valueEmpty", "The first name is missing.")));
		}
		if (Strings.nullToEmpty(lastName).trim().isEmpty()) {
			errors.put("person.lastname", ImmutableList.of(new ValidationError("valueEmpty", "The last name is missing.")));
		}
		try {
			_personValidator.checkPassword(password);
		} catch (final ValidatableException e) {
			errors.putAll(e.getErrors());
		}
		final DBPerson person;
		// Checking the address, choosing the id and saving happen under one lock on the store. Two
		// registrations through this method then cannot take the same address or id.
		synchronized (_store) {
			String address = null;
			try {
				// The address comes back from the check and is stored as returned. It stays null
				// only when the check threw, and then the errors throw below.
				address = AccountMailAddresses.check(email, null, _store);
			} catch (final ValidatableException e) {
				errors.putAll(e.getErrors());
			}
			if (!errors.isEmpty()) {
				throw new ValidatableException(errors);
			}
			// The new id is the highest stored id plus 1. Ids 3 and 7 give 8, and an empty store
			// gives 1.
			final long nextId = _store.getAll().stream().mapToLong(p -> p.getId().getId()).max().orElse(0) + 1;
			person = new DBPerson(new PersonId(nextId), address);
			person.setTenantId(invitation.getTenantId());
			// The names are not null here, since a missing one would have put an error in the map.
			person.setFirstName(firstName.trim());
			person.setLastName(lastName.trim());
			person.setPasswordHash(_passwordEncoder.encode(password));
			// An empty language id is stored as null.
			person.setLanguageId(Strings.emptyToNull(languageId));
			person.setRoles(ImmutableSet.of(PersonRole.USER));
			person.setActivated(false);
			_store.save(person);
		}
		// The mail is sent outside the lock, so sending does not hold up other registrations.
		sendActivationMail(person);
		return person.getId();
	}

	/**
	 * Mails a new activation link to the person if his account is not active yet; an older link
	 * stops working.
	 */
	public void sendActivationMail(final DBPerson person) {
		if (person.isActivated()) {
			return;
		}
		// Creating the token drops the person's earlier activation token. This token takes its
		// time from Instant.now, not from a Clock.
		final String token = _codes.create(person.getId(), AccountCodeStore.Purpose.ACTIVATION, null, Instant.now());
		_mailManager.send(person.getEmail(), "Activate your account",
				"Hello " + person.getFullName() + ",\n\nplease activate your account by opening this link:\n"
						+ _mailManager.link("/activateAccount/" + token) + "\n");
	}
}
