package de.braretix.onx.multiwiki.shared.model;

import de.braretix.onx.common.shared.model.LongId;

import java.io.Serializable;

/**
 * Id of a section of a multi wiki; a section keeps its id from version to version.
 */
public final class MultiWikiSectionId implements LongId, Serializable {

	private static final long serialVersionUID = 1L;

	private long _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private MultiWikiSectionId() {
	}

	public MultiWikiSectionId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal by number only. instanceof also rejects null, and a MultiWikiVersionId with the
		// same number is never equal.
		return obj instanceof MultiWikiSectionId && ((MultiWikiSectionId) obj)._id == _id;
	}

	@Override
	public int hashCode() {
		// Matches equals, so equal ids land in the same hash bucket.
		return Long.hashCode(_id);
	}

	@Override
	public String toString() {
		// The bare number, for example 42 gives "42".
		return Long.toString(_id);
	}
}
