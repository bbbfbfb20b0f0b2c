/*
 * Runs the contact-request flow of the friends controller against the full web context, playing
 * both sides of a request. Each test signs a seeded person in with SignedIn.as and then calls the
 * controllers as that person. It switches the signed-in person mid-test to answer the request as
 * the invited side. The signed-in person is state of the thread, so every controller call acts for
 * whoever was signed in last. The options helper narrows a profile's permitted actions to the
 * three contact actions, so assertions can compare exact sets.
 */
package de.braretix.onx.person.presentation.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.ellebex.toro.server.ToroWebConfiguration;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.person.SignedIn;
import de.braretix.onx.person.business.PersonService;
import de.braretix.onx.person.business.PersonSettingService;
import de.braretix.onx.person.presentation.shared.FriendsController;
import de.braretix.onx.person.presentation.shared.PersonController;
import de.braretix.onx.person.shared.model.PersonBirthdayTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.time.LocalDate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;

/** Contact requests over the client's contacts service ({@code /friends2}). */
@SpringJUnitWebConfig(ToroWebConfiguration.class)
class FriendsControllerTest {

	@Autowired
	private FriendsController _friendsController;

	@Autowired
	private PersonService _personService;

	@Autowired
	private PersonController _personController;

	@Autowired
	private PersonSettingService _personSettingService;

	/**
	 * Runs after every test, whether it passed or failed. It clears the signed-in person and the
	 * mock request of one test, so a later test on the same thread never inherits them.
	 */
	@AfterEach
	void signOut() {
		SignedIn.out();
	}

	@Test
	void contactRequestIsSentAndAccepted() {
		SignedIn.as(_personService, SignedIn.USER);
		// the options of the profiles: nobody invites himself, only a contact is removed
		assertFalse(_personController.getPersonDetailsModelById(SignedIn.USER).getMay().contains(StaticAction.PERSON_ADD_CONTACT));
		// Before any request, the user viewing the administrator's profile may only add the
		// administrator as a contact; options drops every action outside the three contact
		// actions.
		assertEquals(ImmutableSet.of(StaticAction.PERSON_ADD_CONTACT), options(SignedIn.ADMIN));
		// the profile page shows the contacts (setting profile.components)
		assertEquals(StaticComponentType.PROFILE_FRIENDS,
				_personController.getPersonDetailsModelById(SignedIn.ADMIN).getComponents().get(0).getType());
		_friendsController.invitePerson(SignedIn.ADMIN, "Hello Ada");
		// An invitation alone makes no contact: the inviter's count stays 0 until the invited
		// person accepts.
		assertEquals(0, _friendsController.getFriendTeasers(SignedIn.USER, 0, 10).getMaxCount());
		// A pending own request replaces the add option by the option to take the invitation back.
		assertEquals(ImmutableSet.of(StaticAction.PERSON_REMOVE_INVITATION), options(SignedIn.ADMIN));

		// The accept must come from the invited person, so the administrator is signed in and
		// names the inviter's id.
		SignedIn.as(_personService, SignedIn.ADMIN);
		_friendsController.acceptInvitation(SignedIn.USER);
		final ListAndCount<PersonTeaserModel> contacts = _friendsController.getFriendTeasers(SignedIn.ADMIN, 0, 10);
		assertEquals(1, contacts.getMaxCount());
		assertEquals("Anna Berger", contacts.get(0).getFullName());
		// Once accepted, the administrator viewing the user's profile may only remove the contact.
		assertEquals(ImmutableSet.of(StaticAction.PERSON_REMOVE_CONTACT), options(SignedIn.USER));

		// the contact's birthday (a personal setting) is today
		final LocalDate today = LocalDate.now();
		// The birthday is stored with no year, as the zero-padded month and day joined by a
		// hyphen. Month 3 and day 5 give "03-05". Taking both from today puts the birthday inside
		// any upcoming window.
		_personSettingService.setRawSettings(SignedIn.USER, ImmutableMap.of(PersonSettingService.BIRTHDAY,
				String.format("%02d-%02d", today.getMonthValue(), today.getDayOfMonth())));
		// Takes no person id, so it reads the contacts of the signed-in administrator, whose
		// single contact is the user.
		final ImmutableList<PersonBirthdayTeaserModel> birthdays = _friendsController.getFriendsWithUpcomingBirthdays();
		assertEquals(1, birthdays.size());
		assertEquals(SignedIn.USER, birthdays.get(0).getTeaser().getId());
		// An empty value clears the birthday again, so it does not show up in other tests'
		// birthday lists.
		_personSettingService.setRawSettings(SignedIn.USER, ImmutableMap.of(PersonSettingService.BIRTHDAY, ""));

		SignedIn.as(_personService, SignedIn.USER);
		// The user's own badge list names the administrator, so the accepted contact shows from
		// both sides.
		assertEquals(SignedIn.ADMIN, _friendsController.getFriendBadges(SignedIn.USER, 0, 10).get(0).getId());
		_friendsController.removeFriend(SignedIn.ADMIN);
		// One removal by the user ends the contact, and the count drops back to 0.
		assertEquals(0, _friendsController.getFriendTeasers(SignedIn.USER, 0, 10).getMaxCount());
	}

	@Test
	void invitationThatWasNeverSentCannotBeAccepted() {
		SignedIn.as(_personService, SignedIn.USER);
		// Accepting when no invitation from the other person is pending is refused, and no contact
		// is created.
		assertThrows(PermissionDeniedException.class, () -> _friendsController.acceptInvitation(SignedIn.ADMIN));
		assertEquals(0, _friendsController.getFriendTeasers(SignedIn.USER, 0, 10).getMaxCount());
	}

	@Test
	void removingTakesBackTheOwnContactRequest() {
		SignedIn.as(_personService, SignedIn.USER);
		// A null message is accepted for the invitation.
		_friendsController.invitePerson(SignedIn.ADMIN, null);
		// removeFriend also withdraws a request that is still pending, not only an established
		// contact.
		_friendsController.removeFriend(SignedIn.ADMIN);

		SignedIn.as(_personService, SignedIn.ADMIN);
		// The withdrawal is proven from the other side: the administrator now has nothing to
		// accept.
		assertThrows(PermissionDeniedException.class, () -> _friendsController.acceptInvitation(SignedIn.USER));
	}

	@Test
	void invitedPersonSeesTheRequestAndDeclinesIt() {
		SignedIn.as(_personService, SignedIn.USER);
		_friendsController.invitePerson(SignedIn.ADMIN, null);

		SignedIn.as(_personService, SignedIn.ADMIN);
		// the inviter's profile says so: accept or decline in place of a request of one's own
		assertTrue(_personController.getPersonDetailsModelById(SignedIn.USER).hasInvitedViewer());
		// While an invitation from the user is pending, the invited viewer gets none of the three
		// options; the request is answered by accept or decline instead.
		assertEquals(ImmutableSet.of(), options(SignedIn.USER));
		// Declining clears the invitation flag and gives back the add option, without making a
		// contact.
		_friendsController.declineInvitation(SignedIn.USER);
		assertFalse(_personController.getPersonDetailsModelById(SignedIn.USER).hasInvitedViewer());
		assertEquals(ImmutableSet.of(StaticAction.PERSON_ADD_CONTACT), options(SignedIn.USER));
		assertEquals(0, _friendsController.getFriendTeasers(SignedIn.ADMIN, 0, 10).getMaxCount());
	}

	/** The contact options that the signed-in person has on the profile of the person. */
	private ImmutableSet<Action> options(final PersonId personId) {
		// Sets.intersection returns a view, and immutableCopy turns it into an ImmutableSet that
		// compares equal to the expected sets. If getMay holds several view actions plus
		// PERSON_ADD_CONTACT, the result is exactly {PERSON_ADD_CONTACT}.
		return Sets.intersection(_personController.getPersonDetailsModelById(personId).getMay(), ImmutableSet.of(
				StaticAction.PERSON_ADD_CONTACT, StaticAction.PERSON_REMOVE_INVITATION, StaticAction.PERSON_REMOVE_CONTACT))
				.immutableCopy();
	}
}
