/*
 * Batches GWT RPC calls into one request to a collector service. Proxies hand serialized calls to
 * collectRequest, which queues them and schedules a deferred command; a flag keeps at most one
 * such command pending. That command first lets registered caches and bundlers issue their
 * requests, then sends the whole queue as a single array and routes each result back by position.
 * After each response the command is scheduled again, so work that piled up while a batch was in
 * flight goes out next.
 */
package de.braretix.gwt.requestcollect.client;

import com.ellebex.toro.common.shared.util.UrlUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.impl.RemoteServiceProxy;
import com.google.gwt.user.client.rpc.impl.RequestCallbackAdapter;

import de.braretix.gwt.requestcollect.shared.RequestCollectorRemoteService;
import de.braretix.gwt.requestcollect.shared.RequestCollectorRemoteServiceAsync;
import de.braretix.gwt.requestcollect.shared.RequestCollectorRequest;
import de.braretix.gwt.requestcollect.shared.RequestCollectorResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This singleton is responsible for collecting and executing the backend requests.
 */
@ParametersAreNonnullByDefault
public final class RequestCollector implements RequestCollectorControl {
	public static final RequestCollector INSTANCE = new RequestCollector();

	/**
	 * Created during construction of INSTANCE through GWT.create, with the "/collector" path
	 * passed to UrlUtil.
	 */
	private final RequestCollectorRemoteServiceAsync _requestControllerRemoteService = createRemoteService();

	/**
	 * Value key for _cache; equals and hashCode compare both fields, so a fresh instance built
	 * from the same class and name finds the registered cache.
	 */
	private static final class CacheClassAndName {
		private final Class<?> _asyncRemoteServiceClass;
		private final String _cacheName;

		CacheClassAndName(@Nonnull final Class<?> asyncRemoteServiceClass, @Nonnull final String cacheName) {
			_asyncRemoteServiceClass = asyncRemoteServiceClass;
			_cacheName = cacheName;
		}

		@Override
		public boolean equals(final Object obj) {
			return obj == this
					|| obj != null
					&& obj instanceof CacheClassAndName
					&& Objects.equal(_asyncRemoteServiceClass, ((CacheClassAndName) obj)._asyncRemoteServiceClass)
					&& Objects.equal(_cacheName, ((CacheClassAndName) obj)._cacheName);
		}

		@Override
		public int hashCode() {
			return Objects.hashCode(_asyncRemoteServiceClass, _cacheName);
		}
	}

	private final Map<CacheClassAndName, AbstractRequestCollectorCache> _cache = Maps.newHashMap();
	private final LinkedList<IRequestBundler> _bundlers = Lists.newLinkedList();
	/**
	 * These run only when the queue already holds requests, so they add to a batch that is being
	 * sent anyway but never trigger one on their own.
	 */
	private final LinkedList<IRequestBundler> _parasiteBundlers = Lists.newLinkedList();

	private final Scheduler.ScheduledCommand _scheduledCommand = new Scheduler.ScheduledCommand() {

		@Override
		public void execute() {
			// Cleared first, so requests queued while this runs, including those from the bundlers
			// below, can schedule a further run.
			_isScheduled = false;

			// Snapshot copies let caches and bundlers register or unregister during the loop
			// without a ConcurrentModificationException.
			for (final AbstractRequestCollectorCache cache : ImmutableList.copyOf(_cache.values())) {
				cache.bundleRequests();
			}

			for (final IRequestBundler bundler : ImmutableList.copyOf(_bundlers)) {
				bundler.bundleRequests();
			}

			// Caches and bundlers run before this check, since requests they issue may land in the
			// queue.
			if (_queue.isEmpty()) {
				return;
			}

			for (final IRequestBundler bundler : ImmutableList.copyOf(_parasiteBundlers)) {
				bundler.bundleRequests();
			}

			// Both arrays keep queue order, so requests[i] and queued[i] describe the same call.
			final RequestAndCallback[] queued = new RequestAndCallback[_queue.size()];
			final RequestCollectorRequest[] requests = new RequestCollectorRequest[queued.length];
			{
				int j = 0;
				for (final RequestAndCallback requestAndCallback : _queue) {
					queued[j] = requestAndCallback;
					requests[j] = requestAndCallback._request;
					j++;
				}
			}
			// Cleared before sending, so requests made from result callbacks go into the next
			// batch.
			_queue.clear();

			_requestControllerRemoteService.handleRequest(requests, new AsyncCallback<RequestCollectorResult[]>() {

				@Override
				public void onFailure(final Throwable caught) {
					// A transport failure fails every call in the batch with the same throwable.
					for (final RequestAndCallback requestAndCallback : queued) {
						try {
							requestAndCallback._callback.onFailure(caught);
						} catch (final RuntimeException e) {
							LoggingUtil.error(RequestCollector.this, e.toString(), e);
						}
					}
					// Rescheduling picks up work that waited for this batch, such as caches whose
					// load was pending.
					scheduleTimer();
				}

				@Override
				public void onSuccess(final RequestCollectorResult[] result) {
					// Results are paired with calls by index, and the loop stops at the shorter of
					// the two arrays.
					for (int i = 0; i < queued.length && i < result.length; i++) {
						try {
							// A handler that throws is logged, so the remaining results are still
							// delivered.
							result[i].handleCallback(queued[i]);
						} catch (final RuntimeException e) {
							LoggingUtil.error(RequestCollector.this, e.toString(), e);
						}
					}
					scheduleTimer();
				}
			});
		}

	};

	private boolean _isScheduled = false;

	private final List<RequestAndCallback> _queue = Lists.newLinkedList();

	private RequestCollector() {
		// nop;
	}

	@Nonnull
	private RequestCollectorRemoteServiceAsync createRemoteService() {
		final RequestCollectorRemoteServiceAsync result = GWT.create(RequestCollectorRemoteService.class);
		UrlUtil.setRemoteServiceUrl(result, "/collector");
		return result;
	}

	public void collectRequest(final RemoteServiceProxy proxy, final RequestCallbackAdapter.ResponseReader responseReader, final String requestData,
			final AsyncCallback<?> callback) {
		// Removes as many leading characters as the fixed RPC base path has (nine); an entry point
		// made of that base followed by "/orders" yields "/orders".
		final String path = proxy.getServiceEntryPoint().substring("/toro/rpc".length());
		final RequestCollectorRequest request = new RequestCollectorRequest(path, requestData);
		_queue.add(new RequestAndCallback(proxy, request, responseReader, callback));
		scheduleTimer();
	}

	@Override
	public void scheduleTimer() {
		// The flag keeps at most one deferred run pending, however many calls arrive.
		if (!_isScheduled) {
			_isScheduled = true;
			Scheduler.get().scheduleDeferred(_scheduledCommand);
		}
	}

	/**
	 * True only when the page's global collector flag is exactly true; any other value turns
	 * collection off.
	 */
	public native boolean isEnabled()
	/*-{
		return $wnd.toro.util.collector === true;
	}-*/;

	@Nonnull
	public <T extends AbstractRequestCollectorCache> T registerCache(final T cache) {
		final CacheClassAndName cacheClassAndName = new CacheClassAndName(cache._asyncControllerClass, cache._name);
		@SuppressWarnings("unchecked")
		final T existing = (T) _cache.get(cacheClassAndName);
		if (existing != null) {
			return existing;
		}
		_cache.put(cacheClassAndName, cache);
		return cache;
	}

	@Override
	public <T extends IRequestBundler> T registerParasiteBundler(final T bundler) {
		_parasiteBundlers.add(bundler);
		return bundler;
	}

	@Override
	public <T extends IRequestBundler> T registerBundler(final T bundler) {
		_bundlers.add(bundler);
		return bundler;
	}

	/**
	 * Removes the bundler from both lists and reports whether either list held it.
	 */
	@Override
	public boolean unregisterBundler(final IRequestBundler bundler) {
		final boolean wasParasite = _parasiteBundlers.remove(bundler);
		final boolean wasNormal = _bundlers.remove(bundler);
		return wasParasite || wasNormal;
	}

	@Nonnull
	private AbstractRequestCollectorCache getCache(final Class<?> asyncRemoteServiceClass, final String cacheName) {
		final CacheClassAndName cacheClassAndName = new CacheClassAndName(asyncRemoteServiceClass, cacheName);
		final AbstractRequestCollectorCache cache = _cache.get(cacheClassAndName);
		if (cache == null) {
			throw new IllegalArgumentException("tried to access non existent cache!");
		}
		return cache;
	}

	@Override
	public void invalidateKeys(final Class<?> asyncRemoteServiceClass, final String cacheName, final Iterable<?> keys) {
		getCache(asyncRemoteServiceClass, cacheName).invalidateKeys(keys);
	}

	@Override
	public void invalidateKey(final Class<?> asyncRemoteServiceClass, final String cacheName, final Object key) {
		invalidateKeys(asyncRemoteServiceClass, cacheName, ImmutableSet.of(key));
	}

	/**
	 * Varargs keys are copied into a set, which drops duplicates.
	 */
	@Override
	public void invalidateKey(final Class<?> asyncRemoteServiceClass, final String cacheName, final Object... keys) {
		invalidateKeys(asyncRemoteServiceClass, cacheName, ImmutableSet.copyOf(keys));
	}

	@Override
	public void invalidateCache(final Class<?> asyncRemoteServiceClass, final String cacheName) {
		getCache(asyncRemoteServiceClass, cacheName).invalidateAll();
	}
}
