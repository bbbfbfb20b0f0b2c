/*
 * GWT remote-service contract mapped to the export path that asks the server to export member
 * groups, reporting failures as ServiceException.
 */
package de.braretix.onx.migration.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping("/export")
public interface ExportController extends RemoteService {

    /* must be equal to @GWTRequestMapping value */
    final static String URL = "/export";

    void exportMemberGroups() throws ServiceException;

}
