package com.ellebex.toro.account.presentation.client;

import com.ellebex.toro.account.shared.model.LoginInfoBean;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;

/**
 * GWT async counterpart of LoginController: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface LoginControllerAsync {

	void logout(final AsyncCallback<Void> callback);

	void setLanguage(final String locale, final AsyncCallback<Void> callback);

	void checkForSession(final AsyncCallback<LoginInfoBean> callback);

	/**
	 * GWT pairs this with the synchronous method by name and parameters. The callback must stay
	 * last.
	 */
	void loggedOutFromAllMobileDevices(@Nonnull PersonId personId, final AsyncCallback<Void> callback);
}
