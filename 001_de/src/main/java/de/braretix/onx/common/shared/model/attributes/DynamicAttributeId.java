package de.braretix.onx.common.shared.model.attributes;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a configured attribute of an entity type ("room", "costCenter", ...).
 */
public final class DynamicAttributeId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private DynamicAttributeId() {
	}

	public DynamicAttributeId(@Nonnull final String id) {
		// The id must not be null, or equals and hashCode throw.
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Compares the id strings exactly, case included; null and other types are never equal.
		return obj instanceof DynamicAttributeId && ((DynamicAttributeId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		// Same field as equals, so equal ids hash alike.
		return _id.hashCode();
	}

	/** The id itself, as the texts of the attribute are keyed by it. */
	@Override
	public String toString() {
		return _id;
	}
}
