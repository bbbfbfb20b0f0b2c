/*
 * Carries one collected RPC call: the request sent to the collector service, plus the proxy,
 * response reader and caller callback needed to decode and deliver its matching result.
 */
package de.braretix.gwt.requestcollect.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.impl.RemoteServiceProxy;
import com.google.gwt.user.client.rpc.impl.RequestCallbackAdapter;

import de.braretix.gwt.requestcollect.shared.RequestCollectorRequest;

import javax.annotation.Nonnull;

/**
 * Contains the information necessary to execute a request.
 */
public class RequestAndCallback {
	/**
	 * Sent in the batch array at the same index this object holds in RequestCollector's queued
	 * array, which is how each result is matched back to its call.
	 */
	public final RequestCollectorRequest _request;
	public final AsyncCallback<?> _callback;
	public final RequestCallbackAdapter.ResponseReader _responseReader;
	public final RemoteServiceProxy _proxy;

	RequestAndCallback(@Nonnull final RemoteServiceProxy proxy, @Nonnull final RequestCollectorRequest request, @Nonnull final RequestCallbackAdapter.ResponseReader responseReader,
			@Nonnull final AsyncCallback<?> callback) {
		_proxy = proxy;
		_request = request;
		_responseReader = responseReader;
		_callback = callback;
	}
}
