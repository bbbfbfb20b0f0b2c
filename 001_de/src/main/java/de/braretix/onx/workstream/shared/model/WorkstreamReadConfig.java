package de.braretix.onx.workstream.shared.model;

/**
 * How the client keeps track of read workstream messages: whether it polls for the count of unread ones and
 * whether it marks the shown ones as read.
 */
public enum WorkstreamReadConfig {
	/** Polls and marks read. */
	ENABLED(true, true),
	/** Marks read, but doesn't poll. */
	MARK_READ_ONLY(false, true),
	/** Neither. */
	DISABLED(false, false);

	private final boolean _pollingEnabled;

	private final boolean _markReadEnabled;

	/**
	 * In every constant, polling implies marking read. No value has polling on and marking off.
	 */
	private WorkstreamReadConfig(final boolean pollingEnabled, final boolean markReadEnabled) {
		_pollingEnabled = pollingEnabled;
		_markReadEnabled = markReadEnabled;
	}

	/** @return whether the client polls for the count of unread messages */
	public boolean isPollingEnabled() {
		return _pollingEnabled;
	}

	/** @return whether shown messages are marked as read */
	public boolean isMarkReadEnabled() {
		return _markReadEnabled;
	}
}
