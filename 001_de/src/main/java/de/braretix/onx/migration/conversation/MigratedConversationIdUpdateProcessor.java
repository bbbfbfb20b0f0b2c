package de.braretix.onx.migration.conversation;

import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Replaces the ids of migrated conversations (chats) by their new ids wherever the server refers to them.
 */
@Service
@ParametersAreNonnullByDefault
public class MigratedConversationIdUpdateProcessor {

	private static final Logger LOG = LoggerFactory.getLogger(MigratedConversationIdUpdateProcessor.class);

	private int _runs;

	/**
	 * Replaces the old conversation ids.
	 *
	 * @return the number of items migrated
	 */
	public synchronized int process() {
		// Only raised inside synchronized methods, so each concurrent call logs its own run
		// number.
		_runs++;
		LOG.info("conversation id update (run {}): the server keeps no references to conversations, 0 items migrated", _runs);
		// Always 0: this processor changes nothing.
		return 0;
	}

	/** @return how often the migration ran since the start */
	public synchronized int getRuns() {
		return _runs;
	}
}
