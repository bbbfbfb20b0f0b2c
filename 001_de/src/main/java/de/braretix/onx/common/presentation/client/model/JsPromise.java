/*
 * Wraps a native JavaScript Promise as a GWT overlay type so Java code can chain then and catch
 * handlers through Java Handler objects. create runs a Java executor synchronously inside the
 * Promise constructor, handing it resolve and reject as JsExecutorCallbackFunction overlays.
 * createPromiseAsyncCallback bridges a GWT AsyncCallback onto those two functions, so an RPC
 * result settles the promise.
 */
package de.braretix.onx.common.presentation.client.model;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class JsPromise<R, E> extends JavaScriptObject implements Promise<R, E> {
	protected JsPromise() {
	}

	/**
	 * Each Handler's return value becomes the value of the new promise, so a value returned from
	 * onRejected turns the chain back to fulfilled.
	 */
	@Override
	public final native <R2> JsPromise<R2, E> then(Promise.Handler<R, R2> onFulfilled, Promise.Handler<E, E> onRejected) //
	/*-{
			return this.then(
					function(r) {return onFulfilled.@Promise.Handler::call(Ljava/lang/Object;)(r);},
					function(e) {return onRejected.@Promise.Handler::call(Ljava/lang/Object;)(e);}
				);
	}-*/;

	@Override
	public final native <R2> JsPromise<R2, E> then(Promise.Handler<R, R2> onFulfilled) /*-{
		return this.then(function(r) {return onFulfilled.@Promise.Handler::call(Ljava/lang/Object;)(r);});
	}-*/;

	/**
	 * catch is reached by bracket access because catch is a reserved word, which dot access could
	 * trip over.
	 */
	@Override
	public final native JsPromise<R, E> error(Promise.Handler<E, E> handler) /*-{
		return this["catch"](function(e) {return handler.@Promise.Handler::call(Ljava/lang/Object;)(e);});
	}-*/;

	public static native <R, E> JsPromise<R, E> create(JsPromiseExecutor<R, E> executor) /*-{
		return new Promise(function(resolve, reject) {
			executor.@JsPromiseExecutor::execute(Lde/braretix/onx/common/presentation/client/model/JsPromise$JsExecutorCallbackFunction;Lde/braretix/onx/common/presentation/client/model/JsPromise$JsExecutorCallbackFunction;)(
				function(r) {resolve(r)},
				function(e) {reject(e)});
			});
	}-*/;

	/**
	 * Overlay for a bare JavaScript function; call invokes it with a single value.
	 */
	public static class JsExecutorCallbackFunction<T> extends JavaScriptObject {
		protected JsExecutorCallbackFunction() {
		}

		public final native void call(T value) //
		/*-{
			this(value);
		}-*/;
	}

	@FunctionalInterface
	public interface JsPromiseExecutor<R, E> {
		void execute(JsExecutorCallbackFunction<R> resolve, JsExecutorCallbackFunction<E> reject);
	}

	/**
	 * simple {@link AsyncCallback} implementation which calls the given functions on success/failure
	 */
	@Nonnull
	public static <R> AsyncCallback<R> createPromiseAsyncCallback(final JsExecutorCallbackFunction<R> resolve, final JsExecutorCallbackFunction<Throwable> reject) {
		return new AsyncCallback<R>() {

			@Override
			public void onSuccess(final R result) {
				// A promise settles only once, so any later call to resolve or reject is ignored.
				resolve.call(result);
			}

			@Override
			public void onFailure(final Throwable caught) {
				reject.call(caught);
			}
		};
	}
}
