package de.braretix.gwt.requestcollect.server;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Registers the exporters of the GWT-RPC services at the request collector, so that the requests of
 * a collected batch can be dispatched to them by their path.
 */
@ParametersAreNonnullByDefault
public interface RequestCollectorRemoteServiceControl {

    /**
     * @param urlPath the service path without the RPC root, e.g. {@code /login}
     * @param handler the exporter that serves the path
     */
    void registerRemoteService(String urlPath, RequestCollectorGWTRPCServiceExporter handler);
}
