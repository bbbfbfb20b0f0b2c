package de.braretix.onx.wikieditor.shared.model;

import de.braretix.onx.common.shared.model.LongId;

import java.io.Serializable;

/**
 * Id of the backup (the unsaved draft) of a wiki editor; the same number as the editor's id.
 */
public final class WikiBackupId implements LongId, Serializable {

	private static final long serialVersionUID = 1L;

	private long _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private WikiBackupId() {
	}

	public WikiBackupId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Only another WikiBackupId with the same number is equal; a WikiEditorId with that number
		// is not.
		return obj instanceof WikiBackupId && ((WikiBackupId) obj)._id == _id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(_id);
	}

	@Override
	public String toString() {
		// This gives the bare number, e.g. 42, with no type name.
		return Long.toString(_id);
	}
}
