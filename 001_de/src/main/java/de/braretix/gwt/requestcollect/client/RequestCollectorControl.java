/*
 * Controls of the request collector: scheduling the next batch, registering and unregistering
 * bundlers, and invalidating cached results by async service class, cache name and keys.
 */
package de.braretix.gwt.requestcollect.client;

/**
 * RequestCollectorControl, with the methods its implementations and callers use.
 */
public interface RequestCollectorControl {

	/**
	 * AbstractRequestBundler.call invokes this after setting its flag, so that its requests join
	 * the next batch.
	 */
	void scheduleTimer();

	<T extends IRequestBundler> T registerParasiteBundler(final T bundler);

	<T extends IRequestBundler> T registerBundler(final T bundler);

	boolean unregisterBundler(final IRequestBundler bundler);

	void invalidateKeys(final Class<?> asyncRemoteServiceClass, final String cacheName, final Iterable<?> keys);

	void invalidateKey(final Class<?> asyncRemoteServiceClass, final String cacheName, final Object key);

	void invalidateKey(final Class<?> asyncRemoteServiceClass, final String cacheName, final Object... keys);

	void invalidateCache(final Class<?> asyncRemoteServiceClass, final String cacheName);
}
