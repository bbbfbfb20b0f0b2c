package de.braretix.onx.design.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The id of a theme.
 */
public class ThemeId implements IsSerializable {

	private long _id;

	/** For GWT serialization. */
	@Deprecated
	public ThemeId() {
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
		return (int) (_id ^ (_id >>> 32));
	}

	@Override
	public String toString() {
		return "ThemeId[" + _id + "]";
	}
}
