/*
 * Caches values per key and batches lookups for them. call queues a key set together with its
 * callback, and bundleRequests, run from RequestCollector's deferred command, gathers every key
 * that is absent or outdated into a single load through the subclass's callback method.
 * LoadMissingKeysCallback stores the loaded values with a time-to-live and answers each queued
 * caller with only its own keys. cleanUp then prunes expired entries and clears the pending flag,
 * so only one load is in flight at a time.
 */
package de.braretix.gwt.requestcollect.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class MultiValueRequestCollectorCache<I, O> extends AbstractRequestCollectorCache {

	private final long _timeToLiveMillis;

	/**
	 * Maps each key to its entry; keys the load did not return are kept as empty entries, so they
	 * are not requested again until they expire.
	 */
	private final Map<I, CacheEntry<O>> _cache = Maps.newHashMap();

	private List<BundledRequestAndCallback<I, O>> _callbacks = Lists.newLinkedList();

	private boolean _requestPending = false;

	protected MultiValueRequestCollectorCache(@Nonnull final Class<?> asyncControllerClass, @Nonnull final String name,
			final long timeToLiveMillis) {
		super(asyncControllerClass, name);
		_timeToLiveMillis = timeToLiveMillis;
	}

	/**
	 * A key that is absent from the returned map is cached as empty, while a key mapped to null is
	 * cached as a null value.
	 */
	protected abstract void callback(@Nonnull ImmutableSet<? extends I> keys,
			@Nonnull AsyncCallback<? super HashMap<I, O>> callback);

	/**
	 * Single-key form of call; the callback gets null when the key was absent or cached as empty,
	 * because result.get finds nothing.
	 */
	public void call(@Nonnull final I input, @Nonnull final AsyncCallback<O> callback) {
		call(ImmutableSet.of(input), new AsyncCallback<HashMap<I, O>>() {
			@Override
			public void onFailure(final Throwable caught) {
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(final HashMap<I, O> result) {
				callback.onSuccess(result.get(input));
			}

		});
	}

	/**
	 * The keys are copied into an immutable set, so duplicates collapse and later changes to input
	 * have no effect; the actual lookup waits for the scheduled RequestCollector run.
	 */
	public void call(@Nonnull final Iterable<? extends I> input, @Nonnull final AsyncCallback<? super HashMap<I, O>> callback) {
		_callbacks.add(new BundledRequestAndCallback<I, O>(ImmutableSet.copyOf(input), callback));
		RequestCollector.INSTANCE.scheduleTimer();
	}

	@Override
	public void bundleRequests() {
		// While a load is pending, queued calls stay in _callbacks; cleanUp clears the flag so
		// that a later run handles them.
		if (_callbacks.isEmpty() || _requestPending) {
			// just nothing to do...
			return;
		}

		// A new list is swapped in, so calls added by callbacks during this batch go to the next
		// one.
		final List<BundledRequestAndCallback<I, O>> callbacks = _callbacks;
		_callbacks = Lists.newLinkedList();
		_requestPending = true;

		final long now = System.currentTimeMillis();
		final ImmutableSet.Builder<I> missingKeysBuilder = ImmutableSet.builder();
		for (final BundledRequestAndCallback<I, O> callback : callbacks) {
			for (final I key : callback._keys) {
				final CacheEntry<O> entry = _cache.get(key);
				if (entry == null) {
					missingKeysBuilder.add(key);
				} else if (entry.isOutDated(now)) {
					_cache.remove(key);
					missingKeysBuilder.add(key);
				}
			}
		}

		final ImmutableSet<I> missingKeys = missingKeysBuilder.build();
		final LoadMissingKeysCallback asyncCallback = new LoadMissingKeysCallback(callbacks, missingKeys);
		// With nothing to load, callers are answered at once, synchronously, from the cache.
		if (missingKeys.isEmpty()) {
			asyncCallback.onSuccess(Maps.<I, O> newHashMapWithExpectedSize(0));
		} else {
			callback(missingKeys, asyncCallback);
		}
	}

	private final class LoadMissingKeysCallback implements AsyncCallback<Map<I, O>> {
		private final List<BundledRequestAndCallback<I, O>> _pendingCallbacks;

		private final ImmutableSet<I> _missingKeys;

		private LoadMissingKeysCallback(@Nonnull final List<BundledRequestAndCallback<I, O>> callbacks,
				@Nonnull final ImmutableSet<I> missingKeys) {
			_pendingCallbacks = callbacks;
			_missingKeys = missingKeys;
		}

		@Override
		public void onFailure(final Throwable caught) {
			for (final BundledRequestAndCallback<I, O> callback : _pendingCallbacks) {
				try {
					callback._callback.onFailure(caught);
				} catch (final RuntimeException e) {
					LoggingUtil.error(MultiValueRequestCollectorCache.this, e.toString());
				}
			}
			cleanUp();
		}

		@Override
		public void onSuccess(final Map<I, O> result) {
			// Every entry from this load shares one expiry; for example, a TTL of 60000 at time
			// 1000 gives release date 61000.
			final long releaseDate = System.currentTimeMillis() + _timeToLiveMillis;
			for (final BundledRequestAndCallback<I, O> callback : _pendingCallbacks) {
				final HashMap<I, O> filteredResult = Maps.newHashMap();
				for (final I key : callback._keys) {
					// Example: a caller asks for {a, b}, a is fresh in the cache, and b was
					// missing but the result is empty; b is cached as empty and the caller
					// receives only {a: cached value}.
					if (_missingKeys.contains(key)) {
						final O found = result.get(key);
						if (found == null && !result.containsKey(key)) {
							_cache.put(key, new CacheEntry<O>(null, releaseDate, true));
						} else {
							filteredResult.put(key, found);
							_cache.put(key, new CacheEntry<O>(found, releaseDate, false));
						}
					} else {
						// Keys not loaded in this batch are taken from the cache; empty entries
						// and keys that are not present are left out of the caller's map.
						final CacheEntry<O> cacheEntry = _cache.get(key);
						if (cacheEntry != null && !cacheEntry._isEmpty) {
							filteredResult.put(key, cacheEntry._value);
						}
					}
				}
				// An exception from one caller is logged, so the remaining callers still get their
				// results and cleanUp still runs.
				try {
					callback._callback.onSuccess(filteredResult);
				} catch (final RuntimeException e) {
					LoggingUtil.error(MultiValueRequestCollectorCache.this, e.toString());
				}
			}
			cleanUp();
		}
	}

	/**
	 * Pruning runs after every load, on success or failure, and resetting _requestPending last
	 * lets the next bundleRequests start a new load.
	 */
	private void cleanUp() {
		final long now = System.currentTimeMillis();
		final Iterator<CacheEntry<O>> iterator = _cache.values().iterator();
		while (iterator.hasNext()) {
			final CacheEntry<O> entry = iterator.next();
			if (entry.isOutDated(now)) {
				iterator.remove();
			}
		}
		_requestPending = false;
	}

	private static final class BundledRequestAndCallback<I, O> {
		private final ImmutableSet<I> _keys;
		private final AsyncCallback<? super HashMap<I, O>> _callback;

		BundledRequestAndCallback(@Nonnull final ImmutableSet<I> keys, @Nonnull final AsyncCallback<? super HashMap<I, O>> callback) {
			_keys = keys;
			_callback = callback;
		}
	}

	@Override
	void invalidateKeys(final Iterable<?> keys) {
		for (final Object key : keys) {
			final CacheEntry<O> entry = _cache.get(key);
			invalidateEntry(entry);
		}
	}

	@Override
	void invalidateAll() {
		for (final CacheEntry<O> entry : _cache.values()) {
			invalidateEntry(entry);
		}
	}

	private static void invalidateEntry(@Nullable final CacheEntry<?> entry) {
		if (entry != null) {
			entry.invalidate();
		}
	}
}
