package de.braretix.onx.authorization.presentation.client;

import de.braretix.onx.common.shared.model.PersonId;

/**
 * LoginManager, with the methods its implementations and callers use.
 */
public interface LoginManager {

	/**
	 * The answer comes through the callback, not as a return value.
	 */
	void isLoggedIn(final LoginCallback cb);

	/**
	 * LoginCallback, with the methods its implementations and callers use.
	 */
	interface LoginCallback {

		void isLoggedIn(final PersonId personId);

		void isNotLoggedIn();
	}
}
