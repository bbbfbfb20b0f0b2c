/*
 * Caches one value that is loaded asynchronously. getValue answers at once from the cache.
 * Otherwise it queues the callback and, if no load is in progress, starts one through the
 * CacheMissHandler; the result or error then goes to every queued callback. An optional lifetime
 * schedules a timer that clears the value, and cacheDeletingCallback clears it when a wrapped call
 * completes.
 */
package de.braretix.onx.common.presentation.client;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class OneValueCache<T> {

   public interface CacheMissHandler<T> {

      /**
       * Requests that the service gets the current value.
       *
       * @param callback
       *           callback to call with the current value.
       */
      void getValue(AsyncCallback<T> callback);
   }

   private final CacheMissHandler<T> _cacheMissHandler;
   private T _value = null;
   /**
    * _gotValue, not a null check on _value, marks a hit, so a loaded null value is cached too.
    */
   private boolean _gotValue = false;

   /**
    * Callbacks waiting for the load in progress; _requestRunning makes misses that overlap share
    * one handler call.
    */
   private final List<AsyncCallback<T>> _requests = new ArrayList<>();
   private boolean _requestRunning = false;

   private final int _lifetimeInMillis;

   private final Timer _cacheResetter;

   public OneValueCache(final CacheMissHandler<T> cacheMissHandler) {
      // A lifetime of -1, like any value up to 0, never schedules the reset timer, so the value
      // stays until clearValue is called.
      this(cacheMissHandler, -1);
   }

   public OneValueCache(final CacheMissHandler<T> cacheMissHandler, final int lifetimeInMillis) {

      _cacheMissHandler = cacheMissHandler;
      _lifetimeInMillis = lifetimeInMillis;
      _cacheResetter = new Timer() {
         @Override
         public void run() {
            clearValue();
         }
      };
   }

   public void getValue(final AsyncCallback<T> callback) {

      if (_gotValue) {
         callback.onSuccess(_value);
      }
      else {
         _requests.add(callback);

         if (!_requestRunning) {
            _requestRunning = true;
            _cacheMissHandler.getValue(new AsyncCallback<T>() {

               @Override
               public void onFailure(final Throwable error) {

                  // The queue is copied and cleared before the callbacks run, so a callback that
                  // calls getValue again starts a fresh load and is not notified a second time for
                  // this failure.
                  final List<AsyncCallback<T>> requests = new ArrayList<>(_requests);
                  _requests.clear();
                  _requestRunning = false;
                  for (final AsyncCallback<T> request : requests) {
                     request.onFailure(error);
                  }
               }

               @Override
               public void onSuccess(final T value) {

                  // The value is stored before the callbacks run, so a getValue made from inside a
                  // callback is answered from the cache.
                  _gotValue = true;
                  _value = value;
                  if (_lifetimeInMillis > 0) {
                     // E.g. a lifetime of 60000 clears the value one minute after it arrived.
                     _cacheResetter.schedule(_lifetimeInMillis);
                  }
                  for (final AsyncCallback<T> request : _requests) {
                     request.onSuccess(value);
                  }
                  _requests.clear();
                  _requestRunning = false;
               }
            });
         }
      }
   }

   /**
    * Also cancels a pending expiry. A load already running is not stopped and will store its value
    * when it completes.
    */
   public void clearValue() {

      _gotValue = false;
      _value = null;
      _cacheResetter.cancel();
   }

   public boolean isGotValue() {

      return _gotValue;
   }

   @Nonnull
   public <CT> AsyncCallback<CT> cacheDeletingCallback(@Nullable final AsyncCallback<CT> callback) {

      return new AsyncCallback<CT>() {

         @Override
         public void onFailure(final Throwable caught) {

            clearValue();

            if (callback != null) {
               callback.onFailure(caught);
            }
         }

         @Override
         public void onSuccess(final CT result) {

            clearValue();

            if (callback != null) {
               callback.onSuccess(result);
            }
         }
      };
   }
}
