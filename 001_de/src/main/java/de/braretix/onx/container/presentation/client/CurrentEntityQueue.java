/*
 * Runs callbacks one at a time in arrival order. queue starts a callback at once only when none is
 * current, and a running callback must lead to a release call for the next one to start. Once the
 * queue drains, the next queue call runs its callback immediately.
 */
package de.braretix.onx.container.presentation.client;

import com.ellebex.toro.client.mediator.Callback;
import com.google.common.collect.Lists;

import java.util.Queue;

import javax.annotation.Nonnull;

public final class CurrentEntityQueue {
    
    
    private final static Queue<Callback> QUEUE = Lists.newLinkedList();
    private static Callback _currentCallback = null;
    
    private CurrentEntityQueue() { }
    
    public static void queue(final @Nonnull Callback callback) {
        QUEUE.add(callback);
        
        if (_currentCallback == null) {
            release();
        }
    }
    
    public static void release() {
        _currentCallback = QUEUE.poll();
        if (_currentCallback != null) {
            _currentCallback.call();
        }
    }
}
