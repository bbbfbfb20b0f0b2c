/*
 * Builds authorization contexts for the user bound to the current security context and HTTP
 * request. The user id, optional tenant and request language go to AuthorizationContextProvider.
 * If that provider rejects the user with PermissionDeniedException or NotLoggedInException, the
 * server-side login is ended and a NotLoggedInException is raised instead. The no-argument variant
 * uses the request that ServletUtils holds for the current thread. The check-context variant falls
 * back to the not-logged-in context, both for anonymous users and for users rejected in this way.
 */
package de.braretix.onx.authorization.business.impl;

import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextProvider;
import de.braretix.onx.authorization.business.FrontendLoginService;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.presentation.server.JucoLocaleResolver;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.security.SecurityUtils;

import javax.servlet.http.HttpServletRequest;

import org.gwtwidgets.server.spring.ServletUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sessionAuthorizationContextProvider")
public class SessionAuthorizationContextProviderImpl implements SessionAuthorizationContextProvider {

	private static final Logger LOGGER = LoggerFactory.getLogger(SessionAuthorizationContextProviderImpl.class);
	@Autowired
	private AuthorizationContextProvider _authorizationContextProvider;
	
	@Autowired
	private JucoLocaleResolver _localeResolver;
	
	@Autowired
	private FrontendLoginService _loginService;
	
	@Override
	public AuthorizationContext getAuthorizationContextForCurrentUser(final HttpServletRequest request) {		
		final PersonId personId = SecurityUtils.getNonnullUserId();
		// The tenant is optional, and null is passed on when the security context holds none.
		final TenantId tenantId = SecurityUtils.getTenantId().orElse(null);
		final String locale = _localeResolver.resolveLanguage(request);
		try {
			return _authorizationContextProvider.getAuthorizationContext(personId, tenantId, locale);
		} catch (final PermissionDeniedException | NotLoggedInException e) {
			// log out on the server, so the user has to log in again
			_loginService.logout(request, ServletUtils.getResponse());
			// Both rejection types end up as one NotLoggedInException that keeps the original as
			// its cause, so callers handle a single type. By this point the user has already been
			// logged out.
			LOGGER.warn("User {} not allowed to log in to tenant {}", personId, tenantId);
			throw new NotLoggedInException(e.getMessage(),  e);
		}
	}
	
	@Override
	public AuthorizationContext getAuthorizationContextForCurrentUser() {
		return getAuthorizationContextForCurrentUser(ServletUtils.getRequest());
	}
	
	@Override
	public AuthorizationCheckContext getAuthorizationCheckContextForLoggedInOrNotLoggedInUser() {
		// Anonymous users skip the per-user lookup completely and get the not-logged-in context at
		// once.
		if (!SecurityUtils.isAuthenticatedUser()) {
			return _authorizationContextProvider.getAuthorizationContextForNotLoggedInUser();
		}
		try {
			return getAuthorizationContextForCurrentUser();
		} catch (final NotLoggedInException e) {
			// A rejected user, already logged out by the call above, is treated like an anonymous
			// one, so this path does not propagate NotLoggedInException.
			return _authorizationContextProvider.getAuthorizationContextForNotLoggedInUser();
		}
	}

}
