package de.braretix.onx.migration.image;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Moves the images of the workstream messages into the drive (deprecated: new images go to the drive).
 */
@Service
@ParametersAreNonnullByDefault
public class WorkstreamImageMigrationService {

	private static final Logger LOG = LoggerFactory.getLogger(WorkstreamImageMigrationService.class);

	private int _runs;

	/**
	 * Moves the workstream images.
	 *
	 * @return the number of items migrated
	 */
	public synchronized int migrate() {
		// Only raised inside synchronized methods, so each concurrent call logs its own run
		// number.
		_runs++;
		LOG.info("workstream image migration (run {}): the server keeps no workstream images, 0 items migrated", _runs);
		// Always 0: this service moves nothing.
		return 0;
	}

	/** @return how often the migration ran since the start */
	public synchronized int getRuns() {
		return _runs;
	}
}
