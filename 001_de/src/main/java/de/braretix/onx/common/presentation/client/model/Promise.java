package de.braretix.onx.common.presentation.client.model;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;

/**
 * A JavaScript promise of a result of type {@code R} that may fail with an {@code E}.
 *
 * @param <R> the result
 * @param <E> the error
 */
public interface Promise<R, E> {

	/**
	 * Handles a failure the way every RPC call does (error popup and log), and passes it on.
	 */
	Handler<Throwable, Throwable> DEFAULT_ERROR_HANDLER = new Handler<Throwable, Throwable>() {
		// Its type fits only promises whose error type is Throwable.
		@Override
		public Throwable call(final Throwable error) {
			ErrorHandlingAsyncCallback.emptyCallback().onFailure(error);
			return error;
		}
	};

	<R2> JsPromise<R2, E> then(Handler<R, R2> onFulfilled, Handler<E, E> onRejected);

	<R2> JsPromise<R2, E> then(Handler<R, R2> onFulfilled);

	/**
	 * Handler<E, E> must return an error, so it can replace the error but not turn it into a
	 * result.
	 */
	JsPromise<R, E> error(Handler<E, E> handler);

	/**
	 * Turns the value of a settled promise into the value of the next one.
	 *
	 * @param <T> the value
	 * @param <R> the next value
	 */
	interface Handler<T, R> {

		R call(T value);
	}
}
