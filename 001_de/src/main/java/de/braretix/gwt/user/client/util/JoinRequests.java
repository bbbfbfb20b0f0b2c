/*
 * Combines two asynchronous calls into one callback. callbackA and callbackB hand out callbacks
 * that write into fields shared by this joiner, and whichever success arrives second delivers both
 * results together as a TwoResults. The first failure from either side is forwarded once, and
 * after it neither success completes the join.
 */
package de.braretix.gwt.user.client.util;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Waits for both asynchronous calls to complete.
 */
public class JoinRequests<A, B> {
    private final AsyncCallback<TwoResults<A, B>> _callback;
    private A _resultA = null;
    private boolean _gotA = false;
    private B _resultB = null;
    private boolean _gotB = false;
    /**
     * Set by the first failure, so a second failure is not forwarded and a later success no longer
     * completes the join.
     */
    private boolean _gotError = false;

    public JoinRequests(AsyncCallback<TwoResults<A, B>> callback) {
        _callback = callback;
    }

    public AsyncCallback<A> callbackA() {
        return new AsyncCallback<A>() {
            @Override
            public void onFailure(Throwable error) {
                if (!_gotError) {
                    _gotError = true;
                    _callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(A result) {
                _resultA = result;
                _gotA = true;
                // Fires only if B has already arrived; if B arrives later, B's onSuccess fires
                // instead.
                if (!_gotError && _gotB) {
                    _callback.onSuccess(new TwoResults<>(_resultA, _resultB));
                }
            }
        };
    }

    public AsyncCallback<B> callbackB() {
        return new AsyncCallback<B>() {
            @Override
            public void onFailure(Throwable error) {
                if (!_gotError) {
                    _gotError = true;
                    _callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(B result) {
                _resultB = result;
                _gotB = true;
                if (!_gotError && _gotA) {
                    _callback.onSuccess(new TwoResults<>(_resultA, _resultB));
                }
            }
        };
    }

    /**
     * Immutable pair handed to the outer callback; a value may be null when its call succeeded
     * with null.
     */
    public static class TwoResults<TA, TB> {
        private final TA _a;
        private final TB _b;

        public TwoResults(TA a, TB b) {
            _a = a;
            _b = b;
        }

        public TA getA() {
            return _a;
        }

        public TB getB() {
            return _b;
        }
    }
}
