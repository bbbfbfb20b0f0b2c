/*
 * Answers who is logged in by asking the login manager's singleton for its current user on every
 * call, so nothing is cached here and a logout shows at once.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.CheckForNull;

/**
 * {@link UserInfo} of the login manager's current user.
 */
public class UserInfoImpl implements UserInfo {

	@Override
	@CheckForNull
	public PersonId getLoggedInPersonId() {
		final PersonTeaserModel user = LoginManagerImpl.getInstance().getUser();
		// A null user means nobody is logged in, and then the id is null as well.
		return user == null ? null : user.getId();
	}

	@Override
	public boolean isLoggedIn() {
		return LoginManagerImpl.getInstance().getUser() != null;
	}
}
