package de.braretix.onx.searchnew.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a filter of the search box (what a search in the box looks for); a user may choose one as
 * his default.
 */
public final class SearchTextBoxFilterId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;

	/** For GWT serialization only. */
	@SuppressWarnings("unused")
	private SearchTextBoxFilterId() {
	}

	public SearchTextBoxFilterId(@Nonnull final String id) {
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Assumes _id is set; it is null only in the instance GWT serialization creates before
		// filling its fields.
		return obj instanceof SearchTextBoxFilterId && ((SearchTextBoxFilterId) obj)._id.equals(_id);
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
