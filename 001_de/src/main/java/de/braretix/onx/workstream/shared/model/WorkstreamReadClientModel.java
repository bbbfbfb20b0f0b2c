package de.braretix.onx.workstream.shared.model;

import java.io.Serializable;

/**
 * Whether the user has read the workstream (feed) of one item: read when no message of another author is newer
 * than the user's last visit of that feed.
 */
public class WorkstreamReadClientModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _read;

	/** For GWT serialization only. */
	protected WorkstreamReadClientModel() {
	}

	/**
	 * @param read whether the user has seen every message of the feed
	 */
	public WorkstreamReadClientModel(final boolean read) {
		_read = read;
	}

	public boolean isRead() {
		return _read;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality depends only on the read flag, so any two models with the same flag are equal.
		return obj instanceof WorkstreamReadClientModel && ((WorkstreamReadClientModel) obj)._read == _read;
	}

	@Override
	public int hashCode() {
		// 1 for read and 0 for unread, which matches equals.
		return _read ? 1 : 0;
	}

	@Override
	public String toString() {
		return "WorkstreamReadClientModel[read " + _read + "]";
	}
}
