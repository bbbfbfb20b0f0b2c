package de.braretix.onx.common.presentation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This factory produces callbacks that ignore the result if another callback that was produced later was executed
 * before.
 * 
 * A callback is considered to be executed, if either {@link AsyncCallback#onFailure} or {@link AsyncCallback#onSuccess}
 * are called.
 *
 * The intended usage is as follows:
 *
 * <pre>
 * _orderedCallbackFactory = new OrderedCallbackFactory();
 * 
 * someAsynchronousMethod(_orderedCallbackFactory.createCallback(new AsyncCallback<SomeType>() { ... }));
 * </pre>
 */
@ParametersAreNonnullByDefault
public class OrderedCallbackFactory {

   /**
    * Highest index already delivered; callbacks at or below it are dropped.
    */
   private int _latestExecutedCallback = 0;
   private int _callbackCount = 0;

   /**
    * This method creates a new callback that will be ignored if another callback, created later with this factory, was
    * executed before.
    * 
    * @param <T>
    *           The type of the callback. This TypeParameter can be inferred from the asyncCallback parameter.
    * @param asyncCallback
    *           The callback to wrap. This is either executed immediately if this callback is still valid, or ignored if
    *           a callback created later was already executed.
    * @return The callback that will be either executed or ignored, depending on the order of execution.
    */
   @Nonnull
   public <T> AsyncCallback<T> createCallback(final AsyncCallback<T> asyncCallback) {

      // Indices start at 1, so the first callback is valid against the initial 0.
      _callbackCount++;
      return new OrderedCallback<T>(_callbackCount, asyncCallback);
   }

   @ParametersAreNonnullByDefault
   private class OrderedCallback<T> implements AsyncCallback<T> {

      private final int _callbackIndex;
      private final AsyncCallback<T> _wrappedCallback;

      public OrderedCallback(final int callbackIndex, final AsyncCallback<T> wrappedCallback) {

         _callbackIndex = callbackIndex;
         _wrappedCallback = wrappedCallback;
      }

      private boolean isCallbackValid() {

         // E.g. created 1 then 2, and 2 answers first: latest becomes 2, so 1's later answer is
         // ignored.
         if (_latestExecutedCallback >= _callbackIndex) {
            return false;
         }

         // Marks this one delivered, so a second call on the same callback is also ignored.
         _latestExecutedCallback = _callbackIndex;
         return true;
      }

      @Override
      public void onFailure(final Throwable caught) {

         if (isCallbackValid()) {
            _wrappedCallback.onFailure(caught);
         }
      }

      @Override
      public void onSuccess(final T result) {

         if (isCallbackValid()) {
            _wrappedCallback.onSuccess(result);
         }
      }

   }
}
