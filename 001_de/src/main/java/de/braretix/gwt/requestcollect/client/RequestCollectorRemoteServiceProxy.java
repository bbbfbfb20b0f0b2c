/*
 * Serves as the GWT RPC proxy base that diverts each call into RequestCollector's batch when
 * collection is on. Methods named in _notCollectedMethods are instead sent directly, as are all
 * calls while collection is off. It also wraps callbacks for RequestProfiler when profiling is on,
 * and attaches a token header to requests it builds itself.
 */
package de.braretix.gwt.requestcollect.client;

import com.google.common.base.Strings;
import com.google.common.collect.Sets;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.RpcRequestBuilder;
import com.google.gwt.user.client.rpc.impl.RemoteServiceProxy;
import com.google.gwt.user.client.rpc.impl.RequestCallbackAdapter;
import com.google.gwt.user.client.rpc.impl.RpcStatsContext;
import com.google.gwt.user.client.rpc.impl.Serializer;

import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RequestCollectorRemoteServiceProxy extends RemoteServiceProxy {
	/**
	 * Method names listed here bypass both the collector and the profiler.
	 */
	protected final Set<String> _notCollectedMethods = Sets.newHashSet();

	protected RequestCollectorRemoteServiceProxy(@Nonnull final String moduleBaseURL, @Nullable final String remoteServiceRelativePath,
			@Nonnull final String serializationPolicyName, @Nonnull final Serializer serializer) {
		super(moduleBaseURL, remoteServiceRelativePath, serializationPolicyName, serializer);
	}

	@Override
	protected <T> Request doInvoke(final RequestCallbackAdapter.ResponseReader responseReader, final String methodName, final RpcStatsContext statsContext, final String requestData,
			final AsyncCallback<T> callback) {

		final boolean annotated = _notCollectedMethods.contains(methodName);

		// Profiling wraps the callback under the method name minus its first "_Proxy", so
		// "OrderService_Proxy.load" becomes "OrderService.load".
		@SuppressWarnings("unchecked")
		final AsyncCallback<T> profilerCallback =
		RequestProfiler.isEnabled() && !annotated
		? new RequestProfilerAsyncCallback<T>(methodName.replaceFirst("_Proxy", ""), callback) : callback;

		// A new builder is installed on every call; a null or empty token means no header is set.
		final RpcRequestBuilder rb = new RpcRequestBuilder() {
			@Override
			protected RequestBuilder doCreate(final String serviceEntryPoint) {
				final RequestBuilder rb = super.doCreate(serviceEntryPoint);
				final String token = getJustToken();
				if (!Strings.isNullOrEmpty(token)) {
					rb.setHeader("just-token", token);
				}
				return rb;
			}
		};
		setRpcRequestBuilder(rb);

		if (RequestCollector.INSTANCE.isEnabled() && !annotated) {
			RequestCollector.INSTANCE.collectRequest(this, responseReader, requestData, profilerCallback);
			// A collected call has no HTTP request of its own yet, so null is returned in place of
			// a Request.
			return null;
		} else {
			return super.doInvoke(responseReader, methodName, statsContext, requestData, profilerCallback);
		}
	}

	/**
	 * Reads a page-global value that may be null, hence the isNullOrEmpty check above.
	 */
	@CheckForNull
	public static native String getJustToken()
	/*-{
		return $wnd.toro.util.justToken;
	}-*/;

}
