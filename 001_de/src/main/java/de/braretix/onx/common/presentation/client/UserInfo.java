package de.braretix.onx.common.presentation.client;

/**
 * Who uses the client: the logged-in person, if any.
 */
public interface UserInfo extends LoggedInUserInfo {

	/**
	 * In UserInfoImpl this is true exactly when the login manager has a current user.
	 */
	boolean isLoggedIn();
}
