/*
 * Spring GWT handler that mounts every RPC exporter under a fixed root path. It also announces
 * request-collecting exporters to a RequestCollectorRemoteServiceControl, so the collector service
 * can later route bundled calls to them by their unprefixed URL path.
 */
package de.braretix.gwt.requestcollect.server;

import javax.annotation.ParametersAreNonnullByDefault;

import org.gwtwidgets.server.spring.GWTHandler;
import org.springframework.beans.BeansException;

public class RequestCollectorGWTHandler extends GWTHandler {
    private final String _rootPath;

    private final RequestCollectorRemoteServiceControl _requestCollectorRemoteServiceControl;

    @ParametersAreNonnullByDefault
    public RequestCollectorGWTHandler(
                    String rpcRootPath,
                    RequestCollectorRemoteServiceControl remoteServiceControl) {
        _rootPath = rpcRootPath;
        _requestCollectorRemoteServiceControl = remoteServiceControl;
    }

    @Override
    protected void registerHandler(String urlPath, Object handler)
                    throws BeansException, IllegalStateException {
        // Only the servlet mapping gets the root prefix; the collector is given the bare urlPath,
        // so collected requests must name the path without that prefix.
        super.registerHandler(_rootPath + urlPath, handler);

        if (handler instanceof RequestCollectorGWTRPCServiceExporter) {
            _requestCollectorRemoteServiceControl.registerRemoteService(urlPath,
                            (RequestCollectorGWTRPCServiceExporter) handler);
        }
    }
}
