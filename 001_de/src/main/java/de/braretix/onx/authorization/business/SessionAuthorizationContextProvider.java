package de.braretix.onx.authorization.business;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServletRequest;

/**
 * Gives the authorization of the user of the current request, from the session's login.
 */
public interface SessionAuthorizationContextProvider {

	/**
	 * The context of the logged in user of the request.
	 *
	 * @throws com.ellebex.toro.common.shared.model.NotLoggedInException if nobody is logged in or
	 *             the user may no longer log in
	 */
	@Nonnull
	AuthorizationContext getAuthorizationContextForCurrentUser(@Nonnull HttpServletRequest request);

	/**
	 * Like {@link #getAuthorizationContextForCurrentUser(HttpServletRequest)} for the request being
	 * served.
	 */
	@Nonnull
	AuthorizationContext getAuthorizationContextForCurrentUser();

	/**
	 * The context of the logged in user, or the not logged in context if there is none.
	 */
	@Nonnull
	AuthorizationCheckContext getAuthorizationCheckContextForLoggedInOrNotLoggedInUser();
}
