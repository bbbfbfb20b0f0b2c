/*
 * Server side of the collector service: takes an array of bundled GWT RPC requests, looks up the
 * exporter registered for each request's path and runs its payload through that exporter's
 * processCall. Exporters are added through registerRemoteService by RequestCollectorGWTHandler.
 * Each outcome is wrapped in a result type that the client unpacks into the matching callback: an
 * encoded response, a serialization failure or a status 500 with a reason.
 */
package de.braretix.gwt.requestcollect.server;

import com.google.common.collect.Maps;
import com.google.gwt.user.client.rpc.SerializationException;

import de.braretix.gwt.requestcollect.shared.RequestCollectorNormalResult;
import de.braretix.gwt.requestcollect.shared.RequestCollectorRemoteService;
import de.braretix.gwt.requestcollect.shared.RequestCollectorRequest;
import de.braretix.gwt.requestcollect.shared.RequestCollectorResult;
import de.braretix.gwt.requestcollect.shared.RequestCollectorSerializableExceptionResult;
import de.braretix.gwt.requestcollect.shared.RequestCollectorStatus500Result;

import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestCollectorRemoteServiceImpl
                implements RequestCollectorRemoteService, RequestCollectorRemoteServiceControl {

    private static final Logger LOG = LoggerFactory.getLogger(RequestCollectorRemoteServiceImpl.class);

    /**
     * Keyed by the unprefixed URL path; registering the same path again replaces the earlier
     * exporter.
     */
    private final Map<String, RequestCollectorGWTRPCServiceExporter> _remoteServices = Maps.newConcurrentMap();

    /**
     * Results keep the order of the requests, result[i] answering requests[i]; an empty array
     * yields an empty array.
     */
    @Override
    public RequestCollectorResult[] handleRequest(RequestCollectorRequest[] requests) {
        RequestCollectorResult[] result = new RequestCollectorResult[requests.length];
        for (int i = 0; i < requests.length; i++) {
            result[i] = handleRequest(requests[i]);
        }
        return result;
    }

    @Nonnull
    private RequestCollectorResult handleRequest(@Nonnull RequestCollectorRequest request) {
        RequestCollectorGWTRPCServiceExporter serviceExporter = _remoteServices.get(request.getPath());
        if (serviceExporter == null) {
            String error = "Request blocked: No Service for path \"" + request.getPath() + "\" defined";
            LOG.error(error);
            return new RequestCollectorStatus500Result(error);
        }

        try {
            return new RequestCollectorNormalResult(serviceExporter.processCall(request.getRequestData()));
        } catch (SerializationException e) {
            LOG.error("Request blocked by SerializetionException: " + e.getMessage(), e);
            return new RequestCollectorSerializableExceptionResult();
        } catch (RuntimeException e) {
            // Any other runtime failure reaches the client only as a generic 500 reason; the
            // detail stays in the server log.
            LOG.error("Request blocked by an Exception: " + e.getMessage(), e);
            return new RequestCollectorStatus500Result(
                            "Request blocked by an Exception, see Server Error-Log");
        }
    }

    @Override
    public void registerRemoteService(String urlPath, RequestCollectorGWTRPCServiceExporter handler) {
        // Exporters whose service is itself a RequestCollectorRemoteService are never registered,
        // so a bundle cannot route a request back into the collector.
        if (!(handler.getService() instanceof RequestCollectorRemoteService)) {
            _remoteServices.put(urlPath, handler);
        }
    }

}
