/*
 * Result sent when the target exporter threw a SerializationException; the client callback
 * receives a new SerializationException without the server's message, which stays in the server
 * log.
 */
package de.braretix.gwt.requestcollect.shared;

import com.google.gwt.user.client.rpc.SerializationException;

import de.braretix.gwt.requestcollect.client.RequestAndCallback;

public class RequestCollectorSerializableExceptionResult implements RequestCollectorResult {
    private static final long serialVersionUID = 1L;

    @Override
    public void handleCallback(RequestAndCallback requestAndCallback) {
        requestAndCallback._callback.onFailure(new SerializationException());
    }
}
