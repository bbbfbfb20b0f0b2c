/*
 * Handles the friend list and contact invitations of whoever is signed in to the current session.
 * Each method gets that user's authorization context from the session provider and passes it, or
 * the user id from it, to FriendsService, which does the actual work. Accepting an invitation
 * first checks that one exists, and inviting first checks the PERSON_ADD_CONTACT permission on the
 * target's profile. The class keeps no mutable state of its own.
 */
package de.braretix.onx.person.presentation.server;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.mail.business.MailManager;
import de.braretix.onx.person.business.FriendsService;
import de.braretix.onx.person.presentation.shared.FriendsController;
import de.braretix.onx.person.shared.model.PersonBadgeModel;
import de.braretix.onx.person.shared.model.PersonBirthdayTeaserModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.toolbox.clock.Clock;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class FriendsControllerImpl implements FriendsController {

    /**
     * Passed as the interval argument to getFriendsBadgesWithUpcomingBirthdays on every birthday
     * request; callers cannot choose another value.
     */
    private static final int DEFAULT_BIRTHDAY_INTERVAL = 7;
    
    @Autowired
    private FriendsService _friendsService;
    
    @Autowired
    @Qualifier("mailManager")
    private MailManager _mailManager;

    /**
     * Read on every birthday request rather than cached here, and the value is passed straight to
     * the service.
     */
    @Autowired
    private Settings _settings;
    
    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;
    
    /**
     * The current time comes from this injected Clock and goes to the service, so this class never
     * reads the system time itself.
     */
    @Autowired
    private Clock _clock;

    @Override
    public ListAndCount<PersonTeaserModel> getFriendTeasers(PersonId personId, int offset, int limit) {
        // Offset and limit are passed on exactly as given, with no range check in this class.
        return _friendsService.getFriendTeasersOfId(personId, offset, limit,
                _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }

    @Override
    public ListAndCount<PersonBadgeModel> getFriendBadges(PersonId personId, int offset, int limit) {
        return _friendsService.getFriendBadgesOfId(personId, offset, limit,
                _authorizationContextProvider.getAuthorizationContextForCurrentUser());
    }
    
    @Override
    public void removeFriend(PersonId friendId) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The current user is always one side of the ended friendship, so a caller can only end
        // their own friendships; his own open contact request to the person is taken back too.
        _friendsService.endFriendship(authCtx.getUserId(), friendId);
        // Runs only after endFriendship returns normally; if that call throws, no invitation is
        // declined.
        _friendsService.declineInvitation(authCtx.getUserId(), friendId);
    }

    @Override
    public ImmutableList<PersonBirthdayTeaserModel> getFriendsWithUpcomingBirthdays() {
        return _friendsService.getFriendsBadgesWithUpcomingBirthdays(
                DEFAULT_BIRTHDAY_INTERVAL, _settings.getShowBirthdaysOnStartPage(),
                _authorizationContextProvider.getAuthorizationContextForCurrentUser(),
                _clock.now());
    }

    @Override
    public void acceptInvitation(PersonId personId) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        final PersonId userId = authCtx.getUserId();
        // The inviter is the first argument and the session user the second; without such an
        // invitation the call fails with PermissionDeniedException, so no one can accept an
        // invitation sent to someone else.
        if (!_friendsService.hasInvited(personId, userId)) {
            throw new PermissionDeniedException("You are not invited by this person");
        }
        _friendsService.acceptInvitation(personId, userId);
    }

    @Override
    public void declineInvitation(PersonId personId) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // Unlike acceptInvitation there is no hasInvited check here; the session user always takes
        // the invitee position, the second argument.
        _friendsService.declineInvitation(personId, authCtx.getUserId());
    }

    @Override
    public void invitePerson(PersonId personId, String message) {
        final AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        // The permission check on the target's profile runs before the service call, so
        // invitePerson is reached only once check returns.
        authCtx.check(personId.asProfileId(), StaticAction.PERSON_ADD_CONTACT);
        _friendsService.invitePerson(authCtx.getUserId(), personId, message);
    }
    
}
