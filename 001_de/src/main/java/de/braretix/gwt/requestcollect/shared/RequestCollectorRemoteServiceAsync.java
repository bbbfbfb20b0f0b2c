package de.braretix.gwt.requestcollect.shared;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.annotation.Nonnull;

/**
 * GWT async counterpart of RequestCollectorRemoteService: same method names, in the same parameter order, with an
 * AsyncCallback added as the last parameter.
 */
public interface RequestCollectorRemoteServiceAsync {

	/**
	 * GWT pairs this with the sync method by name, so the callback must stay the last parameter.
	 */
	void handleRequest(@Nonnull RequestCollectorRequest[] requests, final AsyncCallback<RequestCollectorResult[]> callback);
}
