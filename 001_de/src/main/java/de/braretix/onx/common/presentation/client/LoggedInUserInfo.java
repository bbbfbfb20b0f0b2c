package de.braretix.onx.common.presentation.client;

import de.braretix.onx.common.shared.model.PersonId;

/**
 * LoggedInUserInfo, with the methods its implementations and callers use.
 */
public interface LoggedInUserInfo {

	/**
	 * In UserInfoImpl this is null when nobody is logged in.
	 */
	PersonId getLoggedInPersonId();
}
