package de.braretix.onx.common.business.events;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The event bus of the server: events posted here reach the subscribing methods of all
 * {@link ServerEventHandler} beans, in the posting thread. A failing subscriber is logged and does
 * not stop the others.
 */
@Service
@ParametersAreNonnullByDefault
public class JCEventBus {

	private static final Logger LOG = LoggerFactory.getLogger(JCEventBus.class);

	/**
	 * Gets every exception a subscriber throws. post never rethrows it, so the poster learns
	 * nothing of a failure and the other subscribers still run.
	 */
	private final EventBus _eventBus = new EventBus(JCEventBus::logFailure);

	/**
	 * @param handlers the handler beans, which are registered at once
	 */
	@Autowired
	public JCEventBus(final ObjectProvider<ServerEventHandler> handlers) {
		// orderedStream follows the beans' Spring order. Each bean's @Subscribe methods are
		// registered, and a bean without any adds nothing.
		handlers.orderedStream().forEach(_eventBus::register);
	}

	/**
	 * Hands the event to its subscribers.
	 *
	 * @param event the event
	 */
	public void post(final Object event) {
		// Guava reposts an event that no subscriber takes as a DeadEvent.
		_eventBus.post(event);
	}

	private static void logFailure(final Throwable exception, final SubscriberExceptionContext context) {
		LOG.error("Event handler {} failed on {}", context.getSubscriberMethod(), context.getEvent(), exception);
	}
}
