/*
 * Fixed filter types, each with a lowercase name. Every constant overrides accept to call the one
 * visitor method of its kind, so a visitor handles all four without a switch.
 */
package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nonnull;

/**
 * The filters that every platform has: everything, the persons' profiles, the documents and the
 * workstreams (the microblog messages).
 */
public enum StaticFilterType implements FilterType {
	ALL("all") {
		@Override
		public <T> T accept(@Nonnull final FilterTypeVisitor<T> visitor) {
			return visitor.visitAll();
		}
	},
	PROFILES("profiles") {
		@Override
		public <T> T accept(@Nonnull final FilterTypeVisitor<T> visitor) {
			return visitor.visitProfiles();
		}
	},
	DOCUMENTS("documents") {
		@Override
		public <T> T accept(@Nonnull final FilterTypeVisitor<T> visitor) {
			return visitor.visitDocuments();
		}
	},
	WORKSTREAMS("workstreams") {
		@Override
		public <T> T accept(@Nonnull final FilterTypeVisitor<T> visitor) {
			// WORKSTREAMS dispatches to visitMicroblogs, so a visitor's workstream handling lives
			// in that method.
			return visitor.visitMicroblogs();
		}
	};

	/**
	 * This is what getName returns, for example "profiles" for PROFILES, not the constant's
	 * name().
	 */
	private String _name;

	private StaticFilterType(final String name) {
		_name = name;
	}

	@Override
	public String getName() {
		return _name;
	}
}
