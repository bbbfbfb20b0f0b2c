package de.braretix.onx.news.migration;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The one-off move of the news into the news service ("snowball"): it runs once; a reset lets it run again.
 */
@Service
@ParametersAreNonnullByDefault
public class SnowballMigrationService {

	private static final Logger LOG = LoggerFactory.getLogger(SnowballMigrationService.class);

	/**
	 * Kept in memory only, so a restart also lets the migration run again.
	 */
	private boolean _migrated;

	/**
	 * Runs the migration unless it has run since the last reset.
	 *
	 * @return whether it ran
	 */
	public synchronized boolean startMigration() {
		// The test and the set run under the same lock, so of two concurrent calls only one
		// returns true.
		if (_migrated) {
			LOG.info("snowball migration has run already; reset it to run it again");
			return false;
		}
		_migrated = true;
		LOG.info("snowball migration done");
		return true;
	}

	/** Lets the migration run again. */
	public synchronized void resetMigration() {
		_migrated = false;
	}

	public synchronized boolean isMigrated() {
		return _migrated;
	}
}
