package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where a search looks: the whole platform, one entity (with or without its sub-entities), or the contents of
 * a person (all of them, or those of the entities the person is member, admin or subscriber of).
 */
public enum SearchContext {
	/**
	 * The flag marks the contexts of a person's contents. Only the last four constants set it.
	 */
	ENTIRE_PLATFORM(false) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitEntirePlatform();
		}
	},
	ENTITY(false) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitEntity();
		}
	},
	ENTITY_AND_SUBENTITIES(false) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitEntityAndSubEntities();
		}
	},
	MY_CONTENT(true) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMyContent();
		}
	},
	MEMBER(true) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitMember();
		}
	},
	ADMIN(true) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitAdmin();
		}
	},
	SUBSCRIPTION(true) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSubscription();
		}
	};

	/**
	 * Read by SearchContextFacet and SearchContextModel to decide whether a person belongs to the
	 * context.
	 */
	private final boolean _myContentContext;

	private SearchContext(final boolean myContentContext) {
		_myContentContext = myContentContext;
	}

	/**
	 * @return whether the context is one of the contents of a person (the "my contents" family)
	 */
	public boolean isMyContentContext() {
		return _myContentContext;
	}

	/**
	 * Calls the visitor's method of this context.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);

	/**
	 * @return the context of the given name ({@link #name()}), null for null or an unknown name
	 */
	@CheckForNull
	public static SearchContext getByName(@Nullable final String name) {
		// Null gives null here, rather than the exception that valueOf throws. An unknown name
		// gives null too.
		if (name == null) {
			return null;
		}
		for (final SearchContext context : values()) {
			// An exact, case-sensitive match on the constant name, unlike
			// FilterTypes.getByTypeName.
			if (context.name().equals(name)) {
				return context;
			}
		}
		return null;
	}

	/**
	 * One method per context.
	 *
	 * @param <T> the result of a visit
	 */
	public interface Visitor<T> {

		/**
		 * This interface has no default methods, so a new constant needs a new method here and in
		 * every visitor.
		 */
		T visitEntirePlatform();

		T visitEntity();

		T visitEntityAndSubEntities();

		T visitMyContent();

		T visitMember();

		T visitAdmin();

		T visitSubscription();
	}
}
