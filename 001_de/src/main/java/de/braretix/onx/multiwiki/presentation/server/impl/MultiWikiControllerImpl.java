/*
 * Spring service that serves multi-wiki loading and saving to remote clients. Each call first
 * takes the current user's authorization context from the session provider and hands it to
 * MultiWikiService along with the request arguments. An InvalidIDException from the service is
 * turned into an InvalidIdServiceException with the same message. A save is followed by a fresh
 * load, so the caller gets the wiki as it stands after the save rather than the data it sent.
 */
package de.braretix.onx.multiwiki.presentation.server.impl;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.InvalidIDException;
import de.braretix.onx.multiwiki.business.MultiWikiService;
import de.braretix.onx.multiwiki.presentation.shared.MultiWikiController;
import de.braretix.onx.multiwiki.shared.model.MultiWikiClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiVersionId;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MultiWikiControllerImpl implements MultiWikiController {

    @Autowired private MultiWikiService _multiWikiService;
    @Autowired private SessionAuthorizationContextProvider _sessionAuthorizationContextProvider;

    @Override
    public MultiWikiClientModel loadCurrentWiki(final MultiWikiId wikiId, final String viewAsMemberOfRole)
            throws ServiceException {
        final AuthorizationContext currentUserAuthCtx =
                _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser();
        try {
            // Any role string, null included, goes to the service as given; the same context is
            // used for both the access check and the result.
            return _multiWikiService.getCurrentWiki(wikiId, viewAsMemberOfRole, currentUserAuthCtx);
        } catch (InvalidIDException e) {
            throw new InvalidIdServiceException(e.getMessage());
        } catch (ServiceException e) {
            // The new exception carries only the message, so the caller sees a plain
            // ServiceException and no subclass type or cause.
            throw new ServiceException(e.getMessage());
        }
    }

    @Override
    public MultiWikiClientModel saveMultiWiki(
            final MultiWikiId wikiId,
            final MultiWikiVersionId currentVersion,
            final ImmutableList<MultiWikiSectionEditModel> sections) {
        // One context is fetched and reused for both the save and the reload, so both run as the
        // same user.
        final AuthorizationContext auth = _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser();
        try {
            _multiWikiService.saveMultiWiki(wikiId, currentVersion, sections, auth);
            // Passing null as the role asks for the wiki without viewing it as a member of any
            // role.
            return _multiWikiService.getCurrentWiki(wikiId, null, auth);
        } catch (final InvalidIDException e) {
            throw new InvalidIdServiceException(e.getMessage());
        }
    }
}
