package de.braretix.onx.security.service;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The sign-ins of the mobile apps, which call the server with JSON web tokens: how many are live
 * per person, and ending them all.
 */
@ParametersAreNonnullByDefault
public interface MobileLogoutService {

	/**
	 * Ends all live mobile sign-ins of the person: their tokens are refused from now on.
	 *
	 * @param personId the person
	 */
	void logoutFromMobileDevices(PersonId personId);

	/**
	 * @param personId the person
	 * @return the number of the person's mobile sign-ins whose tokens are neither expired nor ended
	 */
	int countMobileLogins(PersonId personId);
}
