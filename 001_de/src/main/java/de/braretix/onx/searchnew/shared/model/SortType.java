package de.braretix.onx.searchnew.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The orders a search result can be sorted in; each has a stable id (clients keep it in history
 * tokens and settings).
 */
public enum SortType {
	ACTIVITY(1) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitActivity();
		}
	},
	ALPHABETICAL(2) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitAlphabetical();
		}
	},
	RELEVANCE(3) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitRelevance();
		}
	},
	TIME_ASCENDING(4) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitTimeAscending();
		}
	},
	TIME_DESCENDING(5) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitTimeDescending();
		}
	},
	PUBLICATION_DATE(6) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitPublicationDate();
		}
	},
	EXPIRATION_DATE(7) {
		@Override
		public <T> T accept(@Nonnull final Visitor<T> visitor) {
			return visitor.visitExpirationDate();
		}
	};

	/**
	 * Ids are 1 to 7 and must stay unique and unchanged, as tokens and settings hold them; a new
	 * sort type takes a new id and a Visitor method.
	 */
	private long _id;

	private SortType(final long id) {
		_id = id;
	}

	/**
	 * @return the stable id of the sort type
	 */
	public long getId() {
		return _id;
	}

	/**
	 * Calls the visitor's method of this sort type.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);

	/**
	 * @return the sort type of the id ({@link #getId()}), null for null or an unknown id
	 */
	@CheckForNull
	public static SortType getById(@Nullable final Long id) {
		if (id == null) {
			return null;
		}
		for (final SortType sortType : values()) {
			// Linear scan over all constants: getById(3L) gives RELEVANCE, getById(8L) null.
			if (sortType._id == id.longValue()) {
				return sortType;
			}
		}
		return null;
	}

	/**
	 * One method per sort type.
	 *
	 * @param <T> the result of a visit
	 */
	public interface Visitor<T> {

		T visitActivity();

		T visitAlphabetical();

		T visitRelevance();

		T visitTimeAscending();

		T visitTimeDescending();

		T visitPublicationDate();

		T visitExpirationDate();
	}
}
