package de.braretix.onx.common.presentation.client.events;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.Callback;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import de.braretix.onx.common.shared.util.CollectionUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * endpoint for dispatching {@link ClientEvent} to registered Listeners
 */
public class EventManager {

	/**
	 * Records what one owner registered so all of it can be removed together on unload, leaving
	 * other owners' listeners untouched.
	 */
	public static final class EventManagerHelper {
		private final EventManager _eventManager;
		private final Multimap<Class<?>, EventListener<?>> _localEventListeners = ArrayListMultimap.create();

		public EventManagerHelper(@Nonnull final EventManager eventManager) {
			this._eventManager = eventManager;
		}

		@Nonnull
		public <T extends ClientEvent> EventManagerHelper registerListener(
				@Nonnull final Class<T> clazz, @Nonnull final EventListener<? super T> listener) {
			_localEventListeners.put(clazz, listener);
			// The listener is kept both locally and in the manager; both records must stay in step
			// for the removal methods to work.
			_eventManager.registerListener(clazz, listener);
			return this;
		}

		@Nonnull
		public EventManagerHelper onUnloadRemoveHandlersFromManager() {
			for (final Map.Entry<Class<?>, EventListener<?>> entry : _localEventListeners.entries()) {
				_eventManager.removeListener(entry.getKey(), entry.getValue());
			}
			_localEventListeners.clear();
			return this;
		}

		@Nonnull
		public EventManagerHelper unregister(@Nonnull final Class<? extends ClientEvent> eventClass) {
			// Removes only the listeners this helper registered for that class, not those of other
			// helpers.
			for (final EventListener<?> event : _localEventListeners.removeAll(eventClass)) {
				_eventManager.removeListener(eventClass, event);
			}
			return this;
		}
	}

	/**
	 * Keyed by exact event class, so a listener for a supertype is not called for subclass events.
	 */
	private final Multimap<Class<?>, EventListener<?>> _listenersByType = ArrayListMultimap.create();

	public <T extends ClientEvent> void registerListener(@Nonnull final Class<T> clazz, @Nonnull final EventListener<? super T> listener) {
		_listenersByType.put(clazz, listener);
	}

	/**
	 * Removes the given listener for the given event type.
	 *
	 * @return <code>true</code> if such a listener was registered and has been removed
	 */
	public boolean removeListener(@Nonnull final Class<?> clazz, @Nonnull final EventListener<?> listener) {
		return _listenersByType.remove(clazz, listener);
	}

	/**
	 * Handle the given event to all registered handlers of this event's type.
	 * The handlers are invoked synchronously and the ordering is not specified. Custom logic needs to be used if the ordering of handlers is important.
	 */
	public void handleEvent(@Nonnull final ClientEvent event) {
		// Lookup uses the runtime class only; no superclass or interface listeners are found.
		final Collection<EventListener<?>> listeners = _listenersByType.get(event.getClass());
		if (CollectionUtil.isEmpty(listeners)) {
			return;
		}

		// Iterating a copy lets listeners register or remove listeners during dispatch without a
		// ConcurrentModificationException; changes take effect from the next event.
		final List<EventListener<?>> listenersCopy = Lists.newArrayList(listeners);

		for (final EventListener<?> listener : listenersCopy) {
			handleEvent(event, listener);
		}
	}

	/**
	 * Safe in practice because registerListener ties each listener to the class it is filed under.
	 */
	@SuppressWarnings("unchecked")
	private static void handleEvent(@Nonnull final ClientEvent event, @Nonnull final EventListener<?> listener) {
		((EventListener<ClientEvent>) listener).handleEvent(event);
	}

	@Nonnull
	public EventManagerHelper helper() {
		return new EventManagerHelper(this);
	}

	@Nonnull
	public Callback createFireEventCallback(@Nonnull final ClientEvent event) {
		return new Callback() {
			@Override
			public void call() {
				// The event is dispatched when the callback runs, not when it is created.
				handleEvent(event);
			}
		};
	}

}
