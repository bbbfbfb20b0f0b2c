/*
 * GWT remote-service contract mapped to the import path. Each method starts one server-side import
 * or cleanup step and reports failure as ServiceException.
 */
package de.braretix.onx.migration.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.migration.shared.model.ImportResult;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping("/import")
public interface ImportController extends RemoteService {

    /* must be equal to @GWTRequestMapping value */
    final static String URL = "/import";

    /**
     * The result may be null, so callers must check it before reading it. importExternalEntities
     * below has the same contract, unlike importExternalUserGroups, which is marked non-null.
     */
    @CheckForNull
    ImportResult importExternalPersons() throws ServiceException;

    @CheckForNull
    ImportResult importExternalEntities() throws ServiceException;

    @SuppressWarnings("javadoc")
    void removeObsoleteEntities() throws ServiceException;

    void importExternalMemberships() throws ServiceException;

    @Nonnull
    ImportResult importExternalUserGroups() throws ServiceException;

}
