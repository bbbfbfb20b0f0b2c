/*
 * Carries one encoded GWT RPC response back to the client and replays GWT's response handling. A
 * "//OK" payload is read with the call's response reader, a "//EX" payload is read as the thrown
 * exception, and anything else becomes an InvocationException. Exactly one of onSuccess and
 * onFailure runs on the stored callback.
 */
package de.braretix.gwt.requestcollect.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.rpc.InvocationException;
import com.google.gwt.user.client.rpc.SerializationException;

import de.braretix.gwt.requestcollect.client.RequestAndCallback;

import javax.annotation.Nullable;

public class RequestCollectorNormalResult implements RequestCollectorResult {
    private static final long serialVersionUID = 1L;

    private String _result;

    /**
     * No-argument constructor kept for GWT serialization.
     */
    @Deprecated
    RequestCollectorNormalResult() {
    };

    public RequestCollectorNormalResult(@Nullable String result) {
        _result = result;
    }

    @Override
    public void handleCallback(RequestAndCallback requestAndCallback) {
        Object result = null;
        Throwable failure = null;
        try {
            String encodedResponse = _result;
            if (null == encodedResponse) {
                failure = new InvocationException("No response payload");
            } else if (encodedResponse.startsWith("//OK")) {
                result = requestAndCallback._responseReader
                                .read(requestAndCallback._proxy.createStreamReader(encodedResponse));
            } else if (encodedResponse.startsWith("//EX")) {
                failure = (Throwable) requestAndCallback._proxy
                                .createStreamReader(encodedResponse)
                                .readObject();
            } else {
                failure = new InvocationException(encodedResponse);
            }
        } catch (SerializationException e) {
            // A SerializationException while reading either payload is wrapped as an
            // IncompatibleRemoteServiceException with the cause attached.
            failure = new IncompatibleRemoteServiceException("The response could not be deserialized",
                            e);
        } catch (RuntimeException e) {
            // Assume the exception came from deserialization.
            failure = e;
        }

        // failure stays null only on the "//OK" path, even when the decoded result itself is null.
        if (failure == null) {
            ((AsyncCallback) requestAndCallback._callback).onSuccess(result);
        } else {
            requestAndCallback._callback.onFailure(failure);
        }
    }
}
