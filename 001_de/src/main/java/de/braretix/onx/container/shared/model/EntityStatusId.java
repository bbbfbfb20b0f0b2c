package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a configured status of entities ("planned", "done", ...), by its key.
 */
public final class EntityStatusId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private EntityStatusId() {
	}

	public EntityStatusId(@Nonnull final String id) {
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hash rest only on the key, compared case-sensitively; a null key would make
		// equals or hashCode throw.
		return obj instanceof EntityStatusId && ((EntityStatusId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return _id;
	}
}
