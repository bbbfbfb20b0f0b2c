/*
 * Tracks, per item, whether its workstream has been read, and reports this to registered
 * callbacks. Callers register callbacks per item. A request bundler then sends one server request
 * covering every registered item, splitting the ids into those with a cached model and those
 * without. Results fill a bounded cache and are delivered to each callback. After init with
 * polling enabled, poll events rerun the bundler every _pollRatio poll counts, a ratio the
 * server's response sets, and a StopWorkstreamReadPolling failure ends that polling.
 */
package de.braretix.onx.menu.presentation.client.impl;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Sets;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.requestcollect.client.AbstractRequestBundler;
import de.braretix.gwt.requestcollect.client.RequestCollector;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.events.PollEvent;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.menu.presentation.client.WorkstreamReadMediator;
import de.braretix.onx.menu.presentation.shared.MenuRemoteServiceAsync;
import de.braretix.onx.menu.presentation.shared.model.FrontendWorkstreamReadEntries;
import de.braretix.onx.workstream.shared.model.StopWorkstreamReadPolling;
import de.braretix.onx.workstream.shared.model.WorkstreamReadClientModel;
import de.braretix.onx.workstream.shared.model.WorkstreamReadConfig;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nonnull;

public class WorkstreamReadMediatorImpl implements WorkstreamReadMediator {

    /**
     * Several callbacks may wait on the same item; entries stay until their HandlerRegistration is
     * removed, so every later response notifies them again.
     */
    private final ListMultimap<ItemId, AsyncCallback<Boolean>> _callbacks =
        ArrayListMultimap.create();

    /**
     * Models from earlier responses, sent back with the next request; Guava evicts beyond 1000
     * entries, after which an evicted id is requested as missing again.
     */
    private final Cache<ItemId, WorkstreamReadClientModel> _existingEntries =
        CacheBuilder.newBuilder().maximumSize(1000).build();

    /**
     * Used until init replaces it; only its isPollingEnabled and isMarkReadEnabled flags are read.
     */
    private WorkstreamReadConfig _workstreamReadConfig = WorkstreamReadConfig.ENABLED;

    private final MenuRemoteServiceAsync _remoteService;

    private final AbstractRequestBundler _requestBundler = new AbstractRequestBundler() {

        @Override
        protected void bundleRequestInternal() {
            // With no registered callbacks no request is sent.
            if (_callbacks.isEmpty()) {
                return;
            }

            final ImmutableMap<ItemId, WorkstreamReadClientModel> existing =
                _existingEntries.getAllPresent(_callbacks.keySet());

            // Sets.difference is a live view over the key set, so it is copied before going to the
            // service. Example: callbacks for A, B and C with only A cached give existing {A} and
            // missing {B, C}.
            final ImmutableSet<ItemId> missing =
                ImmutableSet.copyOf(Sets.difference(_callbacks.keySet(), existing.keySet()));

            _remoteService.getWorkstreamReadEntries(existing, missing,
                new AsyncCallback<FrontendWorkstreamReadEntries>() {

                    @Override
                    public void onFailure(final Throwable caught) {
                        // The next poll is still scheduled with the current ratio, so a failed
                        // request is repeated on a later poll unless polling is stopped just
                        // below.
                        _nextPoll = _lastPoll + _pollRatio;
                        if (caught instanceof StopWorkstreamReadPolling) {
                            // Removing both the bundler and the poll listener ends poll-driven
                            // requests; the callbacks stay registered.
                            RequestCollector.INSTANCE.unregisterBundler(_requestBundler);
                            _eventManager.removeListener(PollEvent.class, _eventListener);
                        }
                        for (final AsyncCallback<Boolean> callback : _callbacks.values()) {
                            // A throwing callback is logged so the remaining callbacks are still
                            // told of the failure.
                            try {
                                callback.onFailure(caught);
                            } catch (final RuntimeException e) {
                                LoggingUtil.error(this, e.toString(), e);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(final FrontendWorkstreamReadEntries r) {
                        // Clamped to at least 1 so the next poll always lies after the last: a
                        // ratio of 0 with last poll 10 gives next poll 11.
                        _pollRatio = Math.max(r.getPollRatio(), 1);
                        _nextPoll = _lastPoll + _pollRatio;

                        final ImmutableMap<ItemId, WorkstreamReadClientModel> results =
                            r.getReadEntries();

                        _existingEntries.putAll(results);

                        // Every id registered when the response arrives is reported as read unless
                        // the response holds a model for it whose isRead is false; an id with no
                        // returned model counts as read.
                        for (final Map.Entry<ItemId, Collection<AsyncCallback<Boolean>>> callbacks : _callbacks
                            .asMap().entrySet()) {
                            final WorkstreamReadClientModel result =
                                results.get(callbacks.getKey());
                            success(result == null || result.isRead(), callbacks.getValue());
                        }
                    }
                });
        }
    };

    /**
     * Number of poll counts between requests, taken from the server response.
     */
    private int _pollRatio = 1;

    /**
     * Poll count at or after which the listener sends the next request; starting at 0 lets the
     * first poll event trigger one.
     */
    private int _nextPoll = 0;

    private int _lastPoll = 0;

    private final EventListener<PollEvent> _eventListener = new EventListener<PollEvent>() {

        @Override
        public void handleEvent(final PollEvent event) {
            // Example: ratio 3 and last poll 10 give next poll 13; events counting 11 and 12 are
            // skipped and 13 sends a request. The response callbacks later recompute _nextPoll
            // from the same _lastPoll with the possibly new ratio.
            if (event.getCount() >= _nextPoll) {
                _lastPoll = event.getCount();
                _nextPoll = _lastPoll + _pollRatio;
                _requestBundler.call();
            }
        }
    };

    private final EventManager _eventManager;

    public WorkstreamReadMediatorImpl(@Nonnull final MenuRemoteServiceAsync remoteService,
            @Nonnull final EventManager eventManager) {
        _remoteService = remoteService;
        _eventManager = eventManager;
    }

    @Override
    public void init(final WorkstreamReadConfig workstreamReadPollingActivated) {
        LoggingUtil.debug(this, "init WorkstreamReadMediator : " + workstreamReadPollingActivated);
        _workstreamReadConfig = workstreamReadPollingActivated;
        // Without polling enabled, requests are only triggered by register.
        if (_workstreamReadConfig.isPollingEnabled()) {
            RequestCollector.INSTANCE.registerBundler(_requestBundler);
            _eventManager.registerListener(PollEvent.class, _eventListener);
        }
    }

    @Override
    public HandlerRegistration register(final ItemId id, final AsyncCallback<Boolean> callback) {
        // The bundler is invoked at once rather than waiting for the next poll event.
        _callbacks.put(id, callback);
        _requestBundler.call();
        // Removing the registration drops only this id and callback pair, leaving other callbacks
        // for the same id in place.
        return () -> _callbacks.remove(id, callback);
    }

    @Override
    public void markWorkstreamRead(final ItemId id) {
        if (_workstreamReadConfig.isMarkReadEnabled()) {
            // The server call's result is ignored; listeners for the id are told it is read at
            // once, without waiting for the server. With mark-read disabled nothing happens.
            _remoteService.markWorkstreamRead(id, ErrorHandlingAsyncCallback.emptyCallback());
            success(true, _callbacks.get(id));
        }
    }

    /**
     * Delivers one read value to each callback, logging a RuntimeException from any one of them so
     * the rest still run.
     */
    private void success(final boolean read, final @Nonnull Iterable<AsyncCallback<Boolean>> callbacks) {
        for (final AsyncCallback<Boolean> callback : callbacks) {
            try {
                callback.onSuccess(read);
            } catch (final RuntimeException e) {
                LoggingUtil.error(this, e.toString(), e);
            }
        }
    }
}
