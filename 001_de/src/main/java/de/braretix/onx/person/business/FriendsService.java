package de.braretix.onx.person.business;

import com.ellebex.toro.account.shared.model.settings.Birthday;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.ProfileReadRole;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonBirthdayTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.profile.business.ProfileTeaserService;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The contacts ("friends") of the persons and the open contact requests, kept in memory. A request
 * goes from one person to another; when the other accepts, both are contacts of each other.
 */
@Service
@ParametersAreNonnullByDefault
public class FriendsService {

	/** Contacts by person; a friendship is stored on both sides. */
	private final Map<PersonId, Set<PersonId>> _friends = new ConcurrentHashMap<>();
	/** Open requests: invitee -> (inviter -> message, "" for none). */
	private final Map<PersonId, Map<PersonId, String>> _invitations = new ConcurrentHashMap<>();

	private final PersonService _personService;
	private final ProfileTeaserService _profileTeaserService;
	private final PersonSettingService _personSettingService;

	@Autowired
	public FriendsService(final PersonService personService, final ProfileTeaserService profileTeaserService,
			final PersonSettingService personSettingService) {
		_personService = personService;
		_profileTeaserService = profileTeaserService;
		_personSettingService = personSettingService;
	}

	/**
	 * Sends a contact request from the inviter to the invitee. If the invitee has asked the inviter
	 * already, both become contacts at once.
	 *
	 * @throws ServiceException if either person does not exist, both are the same or already contacts
	 */
	public synchronized void invitePerson(final PersonId inviter, final PersonId invitee, @Nullable final String message) {
		// Checked before the persons are looked up.
		if (inviter.equals(invitee)) {
			throw new ServiceException("a person cannot invite himself");
		}
		// Called only to check that both persons exist; the results are not used.
		_personService.getPersonByIdNotNull(inviter);
		_personService.getPersonByIdNotNull(invitee);
		if (isFriendOf(inviter, invitee)) {
			throw new ServiceException(invitee + " is a contact of " + inviter + " already");
		}
		// A request that meets one going the other way turns into an acceptance, and the new
		// message is dropped.
		if (hasInvited(invitee, inviter)) {
			acceptInvitation(invitee, inviter);
			return;
		}
		// A repeated request replaces the earlier message. A null message is stored as "" because
		// ConcurrentHashMap refuses null values.
		_invitations.computeIfAbsent(invitee, k -> new ConcurrentHashMap<>()).put(inviter,
				message == null ? "" : message);
	}

	/** Whether the inviter has an open request to the invitee. */
	public boolean hasInvited(final PersonId inviter, final PersonId invitee) {
		final Map<PersonId, String> requests = _invitations.get(invitee);
		return requests != null && requests.containsKey(inviter);
	}

	/**
	 * The invitee accepts the request of the inviter: both become contacts.
	 *
	 * @throws ServiceException if there is no such request
	 */
	public synchronized void acceptInvitation(final PersonId inviter, final PersonId invitee) {
		// The request is removed first. If there was none, the exception leaves both maps
		// unchanged.
		if (!removeInvitation(inviter, invitee)) {
			throw new ServiceException("no contact request from " + inviter + " to " + invitee);
		}
		// Stored on both sides, so isFriendOf holds in either order.
		_friends.computeIfAbsent(inviter, k -> ConcurrentHashMap.newKeySet()).add(invitee);
		_friends.computeIfAbsent(invitee, k -> ConcurrentHashMap.newKeySet()).add(inviter);
	}

	/**
	 * Drops the open request between the two persons, in either direction (the invitee declines or
	 * the inviter takes it back); nothing happens if there is none.
	 */
	public synchronized void declineInvitation(final PersonId inviter, final PersonId invitee) {
		// Both directions, so the invitee can decline and the inviter can take the request back
		// with the same call.
		removeInvitation(inviter, invitee);
		removeInvitation(invitee, inviter);
	}

	/** Ends the friendship of both persons, if any. */
	public synchronized void endFriendship(final PersonId personId, final PersonId friendId) {
		// Both sides. A missing side is ignored.
		remove(personId, friendId);
		remove(friendId, personId);
	}

	/** Whether the two persons are contacts. */
	public boolean isFriendOf(final PersonId personId, final PersonId otherId) {
		// Only the first person's side is looked at, which relies on every friendship being stored
		// on both sides.
		final Set<PersonId> friends = _friends.get(personId);
		return friends != null && friends.contains(otherId);
	}

	/** The contacts of the person that still exist. */
	@Nonnull
	public ImmutableSet<PersonId> getFriendIdsOfId(final PersonId personId) {
		final Set<PersonId> friends = _friends.get(personId);
		if (friends == null) {
			return ImmutableSet.of();
		}
		// Persons no longer found are left out here but stay stored. Ordered by numeric id;
		// ImmutableSet keeps that order.
		return friends.stream().filter(id -> _personService.getPersonById(id) != null)
				.sorted(Comparator.comparingLong(PersonId::getId)).collect(ImmutableSet.toImmutableSet());
	}

	/**
	 * The number of contacts of the person that the viewer may see.
	 */
	public int getFriendCount(final PersonId personId, final AuthorizationCheckContext authCtx) {
		// Counted after the visibility filter, so this can be smaller than the size of
		// getFriendIdsOfId.
		return visibleFriends(personId, authCtx).size();
	}

	/**
	 * A page of the person's contacts, ordered by name and id, with the number of all of them.
	 */
	@Nonnull
	public ListAndCount<PersonTeaserModel> getFriendTeasersOfId(final PersonId personId, final int offset,
			final int limit, final AuthorizationCheckContext authCtx) {
		return new ListAndCount<>(visibleFriends(personId, authCtx), offset, limit);
	}

	/**
	 * A page of the person's contacts as badges, ordered by name and id.
	 */
	@Nonnull
	public ListAndCount<PersonBadgeModel> getFriendBadgesOfId(final PersonId personId, final int offset,
			final int limit, final AuthorizationCheckContext authCtx) {
		final List<PersonTeaserModel> friends = visibleFriends(personId, authCtx);
		// The page is cut from the full sorted list, so the order holds across pages.
		final List<PersonTeaserModel> page = new ListAndCount<>(friends, offset, limit);
		// Badges are fetched only for the persons on the page.
		final Map<PersonId, PersonBadgeModel> badges = _profileTeaserService.getPersonBadgesByIds(
				page.stream().map(PersonTeaserModel::getId).collect(ImmutableList.toImmutableList()), authCtx);
		final List<PersonBadgeModel> result = new ArrayList<>();
		for (final PersonTeaserModel teaser : page) {
			// The loop follows the page order, not the map's order.
			result.add(badges.get(teaser.getId()));
		}
		// The count covers all visible contacts, not just the page.
		return new ListAndCount<>(friends.size(), result);
	}

	/**
	 * The contacts of the user whose birthday (from their settings) lies within the next days, the
	 * nearest first.
	 *
	 * @param days how many days ahead, today included
	 * @param show whether the start page shows birthdays at all; if not the list is empty
	 * @param authCtx the user
	 * @param now the current time
	 */
	@Nonnull
	public ImmutableList<PersonBirthdayTeaserModel> getFriendsBadgesWithUpcomingBirthdays(final int days,
			final boolean show, final AuthorizationCheckContext authCtx, final Instant now) {
		final PersonId userId = authCtx.getUserId();
		if (!show || userId == null) {
			return ImmutableList.of();
		}
		// "Today" follows the server's default time zone, so near midnight it can differ from the
		// user's own day.
		final LocalDate today = now.atZone(ZoneId.systemDefault()).toLocalDate();
		final List<PersonBirthdayTeaserModel> result = new ArrayList<>();
		final List<Integer> distances = new ArrayList<>();
		for (final PersonTeaserModel friend : visibleFriends(userId, authCtx)) {
			final Birthday birthday = _personSettingService.getBirthday(friend.getId());
			final Integer distance = birthday == null ? null : daysUntil(birthday, today);
			// A distance of 0 is today. With days 1 only today counts; with days 7, today and the
			// next six days count.
			if (distance != null && distance < days) {
				int at = 0;
				// Insertion sort that moves past equal distances, so friends with the same
				// distance keep the name-and-id order of visibleFriends. For example, inserting 2
				// into [0, 2, 5] puts it at index 2.
				while (at < distances.size() && distances.get(at) <= distance) {
					at++;
				}
				// distances and result are kept in step at the same index.
				distances.add(at, distance);
				result.add(at, new PersonBirthdayTeaserModel(friend, birthday));
			}
		}
		return ImmutableList.copyOf(result);
	}

	/** Days from today to the next birthday, 0 if it is today; null for a 29th February in a common year. */
	@CheckForNull
	private static Integer daysUntil(final Birthday birthday, final LocalDate today) {
		// Years in which the month and day do not exist are skipped. Nine years cover the longest
		// gap between leap years, which is eight years across a century year not divisible by 400.
		for (int year = today.getYear(); year <= today.getYear() + 8; year++) {
			final LocalDate date;
			try {
				date = LocalDate.of(year, birthday.getMonth(), birthday.getDay());
			} catch (final java.time.DateTimeException e) {
				continue;
			}
			// A birthday falling today is not before today, so it gives 0.
			if (!date.isBefore(today)) {
				// At most about nine years of days, which fits easily in an int.
				return (int) java.time.temporal.ChronoUnit.DAYS.between(today, date);
			}
		}
		return null;
	}

	/** The contacts the viewer may see, as teasers ordered by name and id. */
	@Nonnull
	private List<PersonTeaserModel> visibleFriends(final PersonId personId, final AuthorizationCheckContext authCtx) {
		// The person's own contacts need no check; anyone else's need read access to that profile.
		if (!personId.equals(authCtx.getUserId())) {
			authCtx.check(ProfileReadRole.of(personId));
		}
		// Copied into an ArrayList because removeIf and sort need a mutable list.
		final List<PersonTeaserModel> teasers = new ArrayList<>(
				_profileTeaserService.getPersonTeasersByIds(getFriendIdsOfId(personId), authCtx).values());
		// Invisible persons are dropped before counting and paging.
		teasers.removeIf(t -> !t.isVisible());
		// Names are compared case-insensitively, and the id breaks ties, so the order is total and
		// pages stay stable.
		teasers.sort(Comparator.comparing((PersonTeaserModel t) -> t.getFullName().toLowerCase())
				.thenComparingLong(t -> t.getId().getId()));
		return teasers;
	}

	private boolean removeInvitation(final PersonId inviter, final PersonId invitee) {
		final Map<PersonId, String> requests = _invitations.get(invitee);
		// Stored values are never null ("" for no message), so a non-null result means a request
		// was there.
		return requests != null && requests.remove(inviter) != null;
	}

	private void remove(final PersonId personId, final PersonId friendId) {
		final Set<PersonId> friends = _friends.get(personId);
		if (friends != null) {
			friends.remove(friendId);
		}
	}
}
