/*
 * Result for a request the server could not run, such as an unknown path or a runtime failure; on
 * the client it fails the callback with a StatusCodeException of status 500 carrying the stored
 * reason.
 */
package de.braretix.gwt.requestcollect.shared;

import com.google.gwt.user.client.rpc.StatusCodeException;

import de.braretix.gwt.requestcollect.client.RequestAndCallback;

import javax.annotation.Nonnull;

public class RequestCollectorStatus500Result implements RequestCollectorResult {
    private final static int STATUS_CODE_500 = 500;

    private static final long serialVersionUID = 1L;

    private String _reason;

    /** for GWT serialisation only */
    @Deprecated
    public RequestCollectorStatus500Result() {
        // nothing
    };

    /**
     * The reason is the only detail the client sees.
     */
    public RequestCollectorStatus500Result(@Nonnull String reason) {
        _reason = reason;
    }

    @Override
    public void handleCallback(RequestAndCallback requestAndCallback) {
        requestAndCallback._callback.onFailure(new StatusCodeException(STATUS_CODE_500, _reason));
    }
}
