package de.braretix.onx.notifications.business;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Moves the notifications kept by the server into the notification service (deprecated: the notifications are kept there).
 */
@Service
@ParametersAreNonnullByDefault
public class NotificationMigrationService {

	private static final Logger LOG = LoggerFactory.getLogger(NotificationMigrationService.class);

	/**
	 * Kept in memory, so it starts again at 0 after a restart.
	 */
	private int _runs;

	/**
	 * Moves the notifications.
	 *
	 * @return the number of items migrated
	 */
	public synchronized int startMigrate() {
		// Counted under the lock, so concurrent runs each log their own number. The result is
		// always 0.
		_runs++;
		LOG.info("notification migration (run {}): the server keeps no notifications of its own, 0 items migrated", _runs);
		return 0;
	}

	/** @return how often the migration ran since the start */
	public synchronized int getRuns() {
		return _runs;
	}
}
