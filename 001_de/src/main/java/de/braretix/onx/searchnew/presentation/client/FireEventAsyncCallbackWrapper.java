/*
 * Async callback wrapper that passes results to an optional inner callback and, only on success,
 * fires a fixed client event through the global event manager.
 */
package de.braretix.onx.searchnew.presentation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.events.ClientEvent;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FireEventAsyncCallbackWrapper<T> implements AsyncCallback<T> {

    private final ClientEvent _eventToFire;
    private final AsyncCallback<T> _callback;

    public FireEventAsyncCallbackWrapper(@Nonnull ClientEvent eventToFire, @Nullable AsyncCallback<T> callback) {
        _eventToFire = eventToFire;
        _callback = callback;
    }

    @Override
    public void onFailure(Throwable caught) {
        // The inner callback may be null. A failure then has no effect, and no event fires in
        // either case.
        if (_callback != null) {
            _callback.onFailure(caught);
        }
    }

    @Override
    public void onSuccess(T result) {
        if (_callback != null) {
            _callback.onSuccess(result);
        }
        // Fires after the inner callback has run, so listeners see any state it set. It never
        // fires on failure.
        ClientFactoryImpl.INSTANCE.eventManager().handleEvent(_eventToFire);
    }

}
