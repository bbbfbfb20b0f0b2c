package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.gwt.user.client.rpc.AsyncCallback;

import javax.annotation.Nonnull;

/**
 * A callback for calls whose result nobody needs (e.g. tracking); a failure is only logged.
 *
 * @param <T> the result
 */
public final class IgnoreResultAsyncCallback<T> implements AsyncCallback<T> {

	/**
	 * Private, so instances come only from newCallback.
	 */
	private IgnoreResultAsyncCallback() {
	}

	@Nonnull
	public static <T> AsyncCallback<T> newCallback() {
		return new IgnoreResultAsyncCallback<T>();
	}

	@Override
	public void onFailure(final Throwable caught) {
		// Only the message is logged, not the stack trace. A null message shows as "null".
		LoggingUtil.warn(this, "call failed: " + caught.getMessage());
	}

	@Override
	public void onSuccess(final T result) {
		// the result is not needed
	}
}
