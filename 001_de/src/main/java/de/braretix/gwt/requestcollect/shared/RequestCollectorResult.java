package de.braretix.gwt.requestcollect.shared;

import de.braretix.gwt.requestcollect.client.RequestAndCallback;

import java.io.Serializable;

/**
 * The answer to one request of a collected batch. The server creates one per request; on the client
 * it hands the outcome to the callback of the request it answers.
 */
public interface RequestCollectorResult extends Serializable {

    /**
     * Calls the callback of the request with the success value or the failure of this result.
     *
     * @param requestAndCallback the request this result answers
     */
    void handleCallback(RequestAndCallback requestAndCallback);
}
