package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A search provider that a client may offer: the platform's own search ({@link #JUCO_PROVIDER})
 * or an external one.
 */
public class SearchProvider implements IsSerializable {

	/** The platform's own search. */
	public static final SearchProvider JUCO_PROVIDER = new SearchProvider("juco", "Juco");

	private String _id;

	private String _name;

	/** For GWT serialization. */
	protected SearchProvider() {
	}

	public SearchProvider(@Nonnull final String id, @Nonnull final String name) {
		_id = id;
		_name = name;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof SearchProvider && _id.equals(((SearchProvider) obj)._id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}
}
