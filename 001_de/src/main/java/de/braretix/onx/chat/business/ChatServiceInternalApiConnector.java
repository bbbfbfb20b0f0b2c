package de.braretix.onx.chat.business;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * The connection to the internal API of the chat service. The chats are kept by that service,
 * which is no part of this server, and none is configured: a reindex of the chats is only logged.
 */
@Service
public class ChatServiceInternalApiConnector {

	private static final Logger LOG = LoggerFactory.getLogger(ChatServiceInternalApiConnector.class);

	/**
	 * Asks the chat service to rebuild the search index of all chats.
	 */
	public void reindexAll() {
		// Nothing is reindexed; callers get no error.
		LOG.info("no chat service configured: chats are not reindexed");
	}
}
