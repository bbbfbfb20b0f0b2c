package de.braretix.onx.workstream.shared.model;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * Whether the user has read the workstream (feed) of one item: read when no message of another author is newer
 * than the user's last visit of that feed.
 */
public class WorkstreamReadClientModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _read;

	private Date _newestMessageDate;

	/** For GWT serialization only. */
	protected WorkstreamReadClientModel() {
	}

	/**
	 * @param read whether the user has seen every message of the feed
	 * @param newestMessageDate when the newest message of another author was posted, null if there is none
	 */
	public WorkstreamReadClientModel(final boolean read, @Nullable final Date newestMessageDate) {
		_read = read;
		_newestMessageDate = newestMessageDate;
	}

	public boolean isRead() {
		return _read;
	}

	/** When the newest message of another author was posted, null if there is none. */
	@CheckForNull
	public Date getNewestMessageDate() {
		return _newestMessageDate;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof WorkstreamReadClientModel)) {
			return false;
		}
		final WorkstreamReadClientModel other = (WorkstreamReadClientModel) obj;
		return _read == other._read && (_newestMessageDate == null ? other._newestMessageDate == null
				: _newestMessageDate.equals(other._newestMessageDate));
	}

	@Override
	public int hashCode() {
		return (_read ? 1 : 0) + 31 * (_newestMessageDate == null ? 0 : _newestMessageDate.hashCode());
	}

	@Override
	public String toString() {
		return "WorkstreamReadClientModel[read " + _read + ", newest " + _newestMessageDate + "]";
	}
}
