/*
 * Declares the browser-side calls about a person's contacts: paged contact lists as teasers or as
 * badges, removing a contact, contacts with upcoming birthdays, and sending or answering contact
 * invitations. Each call returns at once, and the outcome arrives later in the callback's
 * onSuccess or onFailure. The Void callbacks only signal that the server call finished.
 */
package de.braretix.onx.person.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonBirthdayTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nullable;

/**
 * GWT async counterpart of FriendsController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface FriendsControllerAsync {

	/**
	 * offset and limit select one page of the list, and getFriendBadges takes them in the same
	 * order.
	 */
	void getFriendTeasers(final PersonId personId, final int offset, final int limit, final AsyncCallback<ListAndCount<PersonTeaserModel>> callback);

	void getFriendBadges(final PersonId personId, final int offset, final int limit, final AsyncCallback<ListAndCount<PersonBadgeModel>> callback);

	void removeFriend(final PersonId friendId, final AsyncCallback<Void> callback);

	void getFriendsWithUpcomingBirthdays(final AsyncCallback<ImmutableList<PersonBirthdayTeaserModel>> callback);

	void acceptInvitation(final PersonId personId, final AsyncCallback<Void> callback);

	void declineInvitation(final PersonId personId, final AsyncCallback<Void> callback);

	/**
	 * The message may be null.
	 */
	void invitePerson(final PersonId personId, @Nullable String message, final AsyncCallback<Void> callback);
}
