package de.braretix.onx.visibility.presentation.shared;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.gwt.user.client.rpc.RemoteService;

import org.gwtwidgets.server.spring.GWTRequestMapping;

/**
 * Schnittstelle der Klasse, die Datenpunkten updated, zu denen Visibilities
 * existieren
 */
@GWTRequestMapping(VisibilityController.URL)
public interface VisibilityController extends RemoteService {

    /** URL des Services */
    String URL = "/visibility";

    /**
     * updated alle visibilities.
     */
    void updateAll() throws ServiceException;

}
