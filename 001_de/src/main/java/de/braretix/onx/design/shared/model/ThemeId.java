package de.braretix.onx.design.shared.model;

import java.io.Serializable;

/** The id of a design theme; its string form is the number. */
public final class ThemeId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, so GWT serialisation can set it through the no-argument constructor.
	 */
	private long _id;

	/** for GWT serialisation only */
	@Deprecated
	ThemeId() {
	}

	public ThemeId(final long id) {
		_id = id;
	}

	public long getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof ThemeId && ((ThemeId) obj)._id == _id;
	}

	@Override
	public int hashCode() {
		// Folds the high 32 bits into the low ones, as Long.hashCode does, so equal ids hash
		// alike.
		return (int) (_id ^ (_id >>> 32));
	}

	@Override
	public String toString() {
		return Long.toString(_id);
	}
}
