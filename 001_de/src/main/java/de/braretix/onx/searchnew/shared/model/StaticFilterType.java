package de.braretix.onx.searchnew.shared.model;

/**
 * The filters that every platform has: everything, the persons' profiles, the documents and the
 * workstreams (the entities).
 */
public enum StaticFilterType implements FilterType {
	ALL("all"),
	PROFILES("profiles"),
	DOCUMENTS("documents"),
	WORKSTREAMS("workstreams");

	private String _type;

	private StaticFilterType(final String type) {
		_type = type;
	}

	@Override
	public String getType() {
		return _type;
	}
}
