package de.braretix.onx.searchnew.shared.model;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * What a search provider can do beside finding results.
 */
public class SearchProviderCapabilities implements IsSerializable {

	private boolean _supportSortAndFilters;

	/** For GWT serialization. */
	protected SearchProviderCapabilities() {
	}

	/**
	 * Where false, sort types, filters and sub filters do not apply to the provider's results.
	 */
	public SearchProviderCapabilities(final boolean supportSortAndFilters) {
		_supportSortAndFilters = supportSortAndFilters;
	}

	/**
	 * @return whether its results can be sorted and restricted by filters and sub filters
	 */
	public boolean doesSupportSortAndFilters() {
		return _supportSortAndFilters;
	}
}
