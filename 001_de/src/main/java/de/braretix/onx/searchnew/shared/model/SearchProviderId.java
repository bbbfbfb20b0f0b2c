package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * The id of a search provider ({@link SearchProvider}); {@link #JUCO_ID} is the platform's own search.
 */
public class SearchProviderId implements IsSerializable {

	/** The id of the platform's own search. */
	public static final SearchProviderId JUCO_ID = new SearchProviderId("juco");

	private String _id;

	/** For GWT serialization. */
	protected SearchProviderId() {
	}

	public SearchProviderId(@Nonnull final String id) {
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// Ids are equal by their text, so a new SearchProviderId("juco") equals JUCO_ID; compare
		// with equals, not ==.
		return obj instanceof SearchProviderId && _id.equals(((SearchProviderId) obj)._id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		// The raw id, as used where the id is written out.
		return _id;
	}
}
