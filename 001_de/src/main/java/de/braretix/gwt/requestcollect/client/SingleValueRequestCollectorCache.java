/*
 * Caches one value fetched by a subclass-supplied request and batches the callers waiting for it.
 * call answers straight from an unexpired cache entry; otherwise it queues the callback and asks
 * the collector to schedule its timer. bundleRequests, run later, issues one request for all
 * queued callbacks when none is already pending. It then stores the result with an expiry time and
 * hands it to each queued callback. Invalidating any keys drops the whole cached value.
 */
package de.braretix.gwt.requestcollect.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.LinkedList;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class SingleValueRequestCollectorCache<O> extends
    AbstractRequestCollectorCache {
  private AbstractRequestCollectorCache.CacheEntry<O> _cache = null;

  private LinkedList<AsyncCallback<O>> _callbacks = Lists.newLinkedList();

  /**
   * Set while a request is in flight so that repeated bundleRequests calls don't issue a second
   * one; callbacks queued meanwhile are answered by that request, because the list is swapped only
   * when the request returns.
   */
  private boolean _requestPending = false;

  private final long _timeToLiveMillis;

  protected SingleValueRequestCollectorCache(
      @Nonnull final Class<?> asyncControllerClass, @Nonnull final String name,
      final long timeToLiveMillis ) {
    super( asyncControllerClass, name );
    _timeToLiveMillis = timeToLiveMillis;
  }

  @Override
  public void bundleRequests() {
    getClearedCache();
    if ( !_callbacks.isEmpty() && !_requestPending ) {
      _requestPending = true;

      callback( new AsyncCallback<O>() {
        @Override
        public void onFailure( final Throwable caught ) {
          for ( final AsyncCallback<O> callback : copyOfCallbacks() ) {
            try {
              callback.onFailure( caught );
            } catch ( final RuntimeException e ) {
              LoggingUtil.error( SingleValueRequestCollectorCache.this,
                  e.toString() );
            }
          }
          _requestPending = false;
        }

        @Override
        public void onSuccess( final O result ) {
          // Expiry is the arrival time plus the time to live; for example, a 5000 ms TTL with the
          // result arriving at t gives an expiry of t+5000. The last argument flags a null result.
          _cache =
              new AbstractRequestCollectorCache.CacheEntry<O>( result,
                  System.currentTimeMillis() + _timeToLiveMillis, result == null );
          for ( final AsyncCallback<O> callback : copyOfCallbacks() ) {
            try {
              callback.onSuccess( result );
            } catch ( final RuntimeException e ) {
              LoggingUtil.error( SingleValueRequestCollectorCache.this,
                  e.toString() );
            }
          }
          _requestPending = false;
        }
      } );
    }
  }

  @CheckForNull
  private AbstractRequestCollectorCache.CacheEntry<O> getClearedCache() {
    if ( _cache != null && _cache.isOutDated( System.currentTimeMillis() ) ) {
      _cache = null;
    }
    return _cache;
  }

  @Nonnull
  private Iterable<AsyncCallback<O>> copyOfCallbacks() {
    // Swaps in a fresh list before the callbacks run, so callbacks that call again are queued for
    // a later request instead of altering the list being iterated.
    final LinkedList<AsyncCallback<O>> result = _callbacks;
    _callbacks = Lists.newLinkedList();
    return result;
  }

  protected abstract void callback(
      @Nonnull final AsyncCallback<O> asyncCallback );

  public void call( @Nonnull final AsyncCallback<O> asyncCallback ) {
    @CheckForNull
    final AbstractRequestCollectorCache.CacheEntry<O> cache = getClearedCache();
    if ( cache != null ) {
      try {
        asyncCallback.onSuccess( cache._value );
      } catch ( final RuntimeException e ) {
        LoggingUtil.error( this, e.toString() );
      }
    } else {
      _callbacks.add( asyncCallback );
      RequestCollector.INSTANCE.scheduleTimer();
    }
  }

  @Override
  void invalidateKeys( final Iterable<?> keys ) {
    invalidateAll();
  }

  @Override
  void invalidateAll() {
    _cache = null;
  }
}
