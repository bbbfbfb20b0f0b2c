/*
 * Declares the login RPC service, which ends a session, sets the language, reads the current
 * session and logs a person out of mobile devices. The server mapping and the URL constant share
 * the value "/login", and the client proxy uses that constant as its endpoint.
 */
package com.ellebex.toro.account.presentation.client;

import com.ellebex.toro.account.shared.model.LoginInfoBean;
import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.PersonId;

import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping("/login")
public interface LoginController extends RemoteService {
    String URL = "/login";

    void logout() throws ServiceException;

    void setLanguage(String locale) throws ServiceException;

    /**
     * Returns the session user's data, permissions and settings.
     */
    LoginInfoBean checkForSession() throws ServiceException;

    void loggedOutFromAllMobileDevices(@Nonnull PersonId personId) throws ServiceException;
}
