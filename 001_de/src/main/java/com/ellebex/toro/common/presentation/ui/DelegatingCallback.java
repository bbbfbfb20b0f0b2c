/*
 * Wraps another AsyncCallback so a subclass can run its own handleSuccess step before or after the
 * wrapped callback gets the result. Failures always go straight to the wrapped callback.
 */
package com.ellebex.toro.common.presentation.ui;

import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract class DelegatingCallback<T> implements AsyncCallback<T> {
	private final AsyncCallback<T> _callback;
	private final boolean _callDelegateFirst;

	public DelegatingCallback(final AsyncCallback<T> callback) {
		this(callback, false);
	}
	
	public DelegatingCallback(AsyncCallback<T> callback, boolean callDelegateFirst) {
		_callback = callback;
		_callDelegateFirst = callDelegateFirst;
	}

	protected abstract void handleSuccess(final T result);

	@Override
	public final void onSuccess(final T result) {
		// In delegate-first mode, the delegate has already received onSuccess when a
		// RuntimeException from handleSuccess also sends it onFailure.
		if (_callDelegateFirst) {
			_callback.onSuccess(result);
		}
		try {
			handleSuccess(result);
		} catch (RuntimeException e) {
			_callback.onFailure(e);
			return;
		}
		// In the default order, the delegate sees onSuccess only if handleSuccess returned
		// normally.
		if (!_callDelegateFirst) {
			_callback.onSuccess(result);
		}
	}

	@Override
	public final void onFailure(final Throwable caught) {
		_callback.onFailure(caught);
	}

}
