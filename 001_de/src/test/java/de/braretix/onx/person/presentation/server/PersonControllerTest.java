/*
 * Tests the profile controller as a seeded person signed in through SignedIn.as. It covers reading
 * a teaser, changing language and password, deleting an account, e-mail notification settings and
 * the account settings of others. Calls without a person id, such as the language, password and
 * e-mail changes, act on the signed-in person. Tests that change seeded data restore it, since the
 * other tests expect the seeded values. The account deletion works on a person created in the
 * test, so no seeded person is lost.
 */
package de.braretix.onx.person.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.account.shared.model.WrongPasswordException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.PersonRole;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.ValidatableException;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.impl.PersonStore;
import de.braretix.onx.person.model.DBPerson;
import de.braretix.onx.person.presentation.shared.PersonController;
import de.braretix.onx.person.shared.model.EmailNotificationSettingsBean;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.security.service.JucoPasswordEncoder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** The profile service of the client ({@code /person}) with the seeded persons. */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class PersonControllerTest {

	@Autowired
	private PersonController _personController;

	@Autowired
	private PersonService _personService;

	@Autowired
	private JucoPasswordEncoder _passwordEncoder;

	@Autowired
	private PersonStore _personStore;

	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void profileIsReadAndChanged() {
		SignedIn.as(_personService, SignedIn.USER);
		final PersonTeaserModel admin = _personController.getPersonTeaserModelById(SignedIn.ADMIN);
		assertTrue(admin.isVisible());
		assertEquals("Ada Admin", admin.getFullName());

		// Takes no person id, so the change reaches the signed-in user; both the service and the
		// teaser must show it.
		_personController.changeLanguageForLoggedInUser("fr");
		assertEquals("fr", _personService.getPersonById(SignedIn.USER).getLanguageId());
		assertEquals("fr", _personController.getPersonTeaserModelById(SignedIn.USER).getLanguageId());
	}

	@Test
	void ownPasswordChangesOnlyWithTheOldOne() {
		SignedIn.as(_personService, SignedIn.USER);
		final String oldHash = _personService.getPersonById(SignedIn.USER).getPasswordHash();
		// The second argument is the current password. A wrong one raises WrongPasswordException
		// before any change is made.
		assertThrows(WrongPasswordException.class, () -> _personController.updateOwnPassword("n3w-secret", "wrong"));
		// With the right current password, a new password that is too short fails validation
		// instead, with the error keyed by the field "person.password".
		final ValidatableException tooWeak = assertThrows(ValidatableException.class,
				() -> _personController.updateOwnPassword("short", "toro-user"));
		assertTrue(tooWeak.getErrors().containsKey("person.password"));
		// Neither failed attempt changed the stored hash.
		assertEquals(oldHash, _personService.getPersonById(SignedIn.USER).getPasswordHash());

		_personController.updateOwnPassword("n3w-secret", "toro-user");
		// The stored value is a hash, so the check goes through the encoder's matches and not
		// through string equality.
		assertTrue(_passwordEncoder.matches("n3w-secret", _personService.getPersonById(SignedIn.USER).getPasswordHash()));
		// the seeded password back for the other tests of this context
		_personService.getPersonById(SignedIn.USER).setPasswordHash(oldHash);
	}

	@Test
	void ownAccountIsDeletedWithThePassword() {
		// A new person with id 90 in the user's tenant, activated and with the user role, so the
		// deletion never touches a seeded person.
		final DBPerson person = new DBPerson(new PersonId(90), "leaving@toro.local");
		person.setTenantId(_personService.getPersonByIdNotNull(SignedIn.USER).getTenantId());
		// Stores the encoded password, because deleteAccount checks the plain password against the
		// stored hash.
		person.setPasswordHash(_passwordEncoder.encode("leave-2-now"));
		person.setRoles(ImmutableSet.of(PersonRole.USER));
		person.setActivated(true);
		_personStore.save(person);
		SignedIn.as(_personService, person.getId());

		// The wrong password leaves the account in place.
		assertThrows(WrongPasswordException.class, () -> _personController.deleteAccount("stay"));
		assertTrue(_personService.getPersonById(person.getId()) != null);
		_personController.deleteAccount("leave-2-now");
		assertNull(_personService.getPersonById(person.getId()));
		// The deleted person can no longer act, so another person is signed in to look the deleted
		// person up; the teaser is then null.
		SignedIn.as(_personService, SignedIn.USER);
		assertNull(_personController.getPersonTeaserModelById(person.getId()));
	}

	@Test
	void emailNotificationSettingsAreChangedAndReadBack() {
		SignedIn.as(_personService, SignedIn.USER);
		// Before the update, the concern-me notification starts out enabled for the user.
		assertTrue(_personController.getEmailNotificationSettings(SignedIn.USER).isEmailNotificationConcernMe());
		// After the update with these flags, the read-back shows concern-me off and chat
		// notifications on.
		_personController.updateEmailNotificationSettings(new EmailNotificationSettingsBean(SignedIn.USER, true, false, true));

		final EmailNotificationSettingsBean stored = _personController.getEmailNotificationSettings(SignedIn.USER);
		assertFalse(stored.isEmailNotificationConcernMe());
		assertTrue(stored.isChatEmailNotificationEnabled());
		assertEquals("anna.berger@toro.local", _personController.getProfileSettings(SignedIn.USER).getEmail());
		// The bean carries the person it is for. A user may not change the administrator's
		// settings through it.
		assertThrows(PermissionDeniedException.class, () -> _personController
				.updateEmailNotificationSettings(new EmailNotificationSettingsBean(SignedIn.ADMIN, true, false, false)));
	}

	@Test
	void emptyEmailAddressIsRefused() {
		SignedIn.as(_personService, SignedIn.USER);
		final ValidatableException e = assertThrows(ValidatableException.class,
				() -> _personController.updateOwnEmailAddress("  ", "toro-user"));
		// Blank input of two spaces counts as empty; the error lists hold message keys per field,
		// here "valueEmpty" under "person.email".
		assertEquals("valueEmpty", e.getErrors().get("person.email").iterator().next().getMessageKey());
	}

	@Test
	void accountSettingsOfOthersNeedTheRight() {
		SignedIn.as(_personService, SignedIn.USER);
		// A user without the right may neither read nor block another person's account.
		assertThrows(PermissionDeniedException.class, () -> _personController.getAccountSettings(SignedIn.ADMIN));
		assertThrows(PermissionDeniedException.class, () -> _personController.setPersonBlocked(SignedIn.ADMIN, true));
		// The refused call changed nothing.
		assertFalse(_personService.getPersonById(SignedIn.ADMIN).isBlocked());

		SignedIn.as(_personService, SignedIn.ADMIN);
		assertEquals("anna.berger@toro.local", _personController.getAccountSettings(SignedIn.USER).getEmail());
		// Even the administrator may not block himself; this is a validation error, not a
		// permission error.
		assertThrows(ValidatableException.class, () -> _personController.setPersonBlocked(SignedIn.ADMIN, true));
	}
}
