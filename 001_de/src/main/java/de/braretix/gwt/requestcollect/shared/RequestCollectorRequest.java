/*
 * Serializable pair of a service path and an encoded GWT RPC payload; the server looks up the path
 * among registered exporters and passes the payload to that exporter's processCall.
 */
package de.braretix.gwt.requestcollect.shared;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class RequestCollectorRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _path;

    private String _requestData;

    /** for GWT serialisation only */
    @Deprecated
    public RequestCollectorRequest() {
        // nothing
    };

    public RequestCollectorRequest(@Nonnull String path, @Nonnull String requestData) {
        super();
        _path = path;
        _requestData = requestData;
    }

    @Nonnull
    public String getPath() {
        return _path;
    }

    @Nonnull
    public String getRequestData() {
        return _requestData;
    }

}
