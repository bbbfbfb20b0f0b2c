package de.braretix.onx.workstream.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a filter of the workstream (which messages a stream shows, e.g. on the start page); its texts
 * come from the dynamic i18n with the id as key prefix.
 */
public final class WorkstreamFilterId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private WorkstreamFilterId() {
	}

	public WorkstreamFilterId(@Nonnull final String id) {
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Two ids are equal by their id strings alone, the same value hashCode uses.
		return obj instanceof WorkstreamFilterId && ((WorkstreamFilterId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		// This returns the bare id, which is also the key prefix of the filter's i18n texts.
		return _id;
	}
}
