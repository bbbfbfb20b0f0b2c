package de.braretix.onx.person.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonBirthdayTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * The mapping reuses URL so the servlet path and the constant clients use cannot drift apart.
 */
@GWTRequestMapping(FriendsController.URL)
@ParametersAreNonnullByDefault
public interface FriendsController extends RemoteService {
    String URL = "/friends2";

    /**
     * Returns contacts for a person as {@link PersonTeaserModel}s, slicing the contact list starting at
     * <code>offset</code> (0 based, ascending by person display name and id) and returning at most <code>limit</code>
     * contacts. If the person is not the currently logged in person, require access to the contact list.
     * 
     * @param personId
     *            ID of the person whose contacts to display
     * @param offset
     *            start of the contact list slice (0 based). Must be >= 0, < number of contacts.
     * @param limit
     *            maximum number of contacts to return. Must be > 0. Can be big for querying all contacts.
     * @return a pair of a slice of all the personId's contacts starting at offset, and the total count
     */
    public @Nonnull
    ListAndCount<PersonTeaserModel> getFriendTeasers(PersonId personId, int offset, int limit)
            throws ServiceException;

    /**
     * Same slicing contract as getFriendTeasers, but each entry is a PersonBadgeModel instead of a
     * teaser.
     */
    public @Nonnull
    ListAndCount<PersonBadgeModel> getFriendBadges(PersonId personId, int offset, int limit) throws ServiceException;

    /**
     * Acts on the logged-in person's contact list, so only the friend's id is passed.
     */
    public void removeFriend(PersonId friendId) throws ServiceException;

    /**
     * Never null; an empty list means no contact has an upcoming birthday.
     */
    @Nonnull
    ImmutableList<PersonBirthdayTeaserModel> getFriendsWithUpcomingBirthdays() throws ServiceException;

    /**
     * The id names the person who sent the invitation to the logged-in person.
     */
    public void acceptInvitation(PersonId personId) throws ServiceException;

    public void declineInvitation(PersonId personId) throws ServiceException;

    /**
     * The message may be null, so an invitation can be sent without any text.
     */
    public void invitePerson(PersonId personId, @Nullable String message) throws ServiceException;

}
