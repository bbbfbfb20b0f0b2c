package de.braretix.onx.common.presentation.client.model;

/**
 * Promise, with the methods its implementations and callers use.
 */
public interface Promise<R, E> {

	<R2> JsPromise<R2, E> then(Promise.Handler<R, R2> onFulfilled, Promise.Handler<E, E> onRejected);

	<R2> JsPromise<R2, E> then(Promise.Handler<R, R2> onFulfilled);

	JsPromise<R, E> error(Promise.Handler<E, E> handler);
}
