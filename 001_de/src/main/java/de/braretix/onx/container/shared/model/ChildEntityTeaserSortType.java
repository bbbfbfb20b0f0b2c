package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * The order of the teasers of a list of child entities.
 */
public enum ChildEntityTeaserSortType {
	DEFAULT {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitDefault();
		}
	},
	RANDOM {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitRandom();
		}
	},
	SORT_BY_ACTIVITY {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSortByActivity();
		}
	},
	SORT_BY_PUBLICATION_DATE {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitSortByPublicationDate();
		}
	};

	/**
	 * Does something per order.
	 */
	public interface Visitor<T> {
		/**
		 * A new order needs a new method here, and every visitor then has to implement it; there
		 * is no default case.
		 */
		T visitDefault();

		T visitRandom();

		T visitSortByActivity();

		T visitSortByPublicationDate();
	}

	/**
	 * Calls the visitor method of this order.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);
}
