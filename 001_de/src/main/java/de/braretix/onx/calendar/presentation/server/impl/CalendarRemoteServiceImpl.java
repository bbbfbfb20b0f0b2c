/*
 * Implements the calendar RPC calls for the user of the current session. Each method first
 * resolves that user from the session authorization context, then delegates to CalendarFeedService
 * with the user's id. No user id ever comes from the client. resetICalLink chains two service
 * calls in a fixed order.
 */
package de.braretix.onx.calendar.presentation.server.impl;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.calendar.business.CalendarFeedService;
import de.braretix.onx.calendar.presentation.shared.CalendarRemoteService;
import de.braretix.onx.calendar.shared.model.ICalAccessToken;
import de.braretix.onx.common.shared.model.PersonId;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CalendarRemoteServiceImpl implements CalendarRemoteService {
    @Autowired
    private CalendarFeedService _calendarFeedService;
    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;
    
    @Override
    public ICalAccessToken getICalAccessToken() {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        return _calendarFeedService.getICalAccessToken(authorizationContext.getUserId());
    }

    @Override
    public void updateCalendarSyncStatus(final boolean isActive) {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        _calendarFeedService.updateTokenStatus(authorizationContext.getUserId(), isActive);
    }

    @Override
    public ICalAccessToken resetICalLink() {
        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser();
        final PersonId personId = authorizationContext.getUserId();
        // Invalidation has to come before the fetch, so the token returned is whatever the service
        // issues once the old one is invalidated, rather than the old one.
        _calendarFeedService.invalidateICalTokenForUser(personId);
        return _calendarFeedService.getICalAccessToken(personId);
    }
}
