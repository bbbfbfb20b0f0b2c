package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * One method per filter type; each that a visitor does not override gives {@link #visitDefault()}.
 *
 * @param <T> the result of a visit
 */
public abstract class FilterTypeVisitor<T> {

	/** The result for every filter type that the visitor does not handle itself. */
	public abstract T visitDefault();

	public T visitAll() {
		return visitDefault();
	}

	public T visitProfiles() {
		return visitDefault();
	}

	public T visitDocuments() {
		return visitDefault();
	}

	public T visitMicroblogs() {
		return visitDefault();
	}

	public T visitEntity(final EntityType entityType) {
		return visitDefault();
	}

	public T visitChats() {
		return visitDefault();
	}

	public T visitNewsChannels() {
		return visitDefault();
	}

	public T visitNewsPosts() {
		return visitDefault();
	}

	public T visitWiki() {
		return visitDefault();
	}

	public T visitChapter() {
		return visitDefault();
	}

	public T visitArticle() {
		return visitDefault();
	}

	/**
	 * A visitor that answers yes or no, usable as a predicate over filter types (null is no).
	 */
	public abstract static class FilterTypeVisitorPredicate extends FilterTypeVisitor<Boolean> implements Predicate<FilterType> {

		@Override
		public boolean apply(@Nullable final FilterType input) {
			return input != null && Boolean.TRUE.equals(input.accept(this));
		}
	}
}
