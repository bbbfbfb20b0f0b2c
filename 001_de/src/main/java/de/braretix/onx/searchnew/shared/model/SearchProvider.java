package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A search provider that a client may offer: the platform's own search ({@link #JUCO_PROVIDER})
 * or an external one.
 */
public class SearchProvider implements IsSerializable {

	/** The platform's own search. */
	public static final SearchProvider JUCO_PROVIDER = new SearchProvider(SearchProviderId.JUCO_ID, "Juco",
			new SearchProviderCapabilities(true));

	private SearchProviderId _id;

	private String _name;

	private SearchProviderCapabilities _capabilities;

	/** For GWT serialization. */
	protected SearchProvider() {
	}

	public SearchProvider(@Nonnull final SearchProviderId id, @Nonnull final String name,
			@Nonnull final SearchProviderCapabilities capabilities) {
		_id = id;
		_name = name;
		_capabilities = capabilities;
	}

	@Nonnull
	public SearchProviderId getId() {
		return _id;
	}

	@Nonnull
	public String getName() {
		return _name;
	}

	@Nonnull
	public SearchProviderCapabilities getCapabilities() {
		return _capabilities;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equal by id alone: the name and the capabilities are not compared.
		return obj instanceof SearchProvider && _id.equals(((SearchProvider) obj)._id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}
}
