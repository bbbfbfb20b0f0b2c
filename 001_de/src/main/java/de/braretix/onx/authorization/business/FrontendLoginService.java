package de.braretix.onx.authorization.business;

import com.ellebex.toro.common.shared.model.ServiceException;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Logging out of the web front end and of the mobile apps.
 */
public interface FrontendLoginService {

	/**
	 * Ends the login of the request's session.
	 */
	void logout(@Nonnull HttpServletRequest request, @Nonnull HttpServletResponse response);

	/**
	 * Logs the person out of all mobile devices, if the caller may change the person's account
	 * settings.
	 */
	void loggedOutFromAllMobileDevices(@Nonnull PersonId personId, @Nonnull AuthorizationCheckContext authContext)
			throws ServiceException;
}
