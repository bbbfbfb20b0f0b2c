package de.braretix.onx.searchnew.shared.model;

import javax.annotation.Nullable;

import com.google.common.base.Predicate;

import de.braretix.onx.container.shared.model.EntityType;

/**
 * One method per filter type; each that a visitor does not implement gives {@link #visitDefault()}.
 *
 * @param <T> the result of a visit
 */
public interface FilterTypeVisitor<T> {

	/** The result for every filter type that the visitor does not handle itself. */
	T visitDefault();

	default T visitAll() {
		return visitDefault();
	}

	default T visitProfiles() {
		return visitDefault();
	}

	default T visitDocuments() {
		return visitDefault();
	}

	default T visitMicroblogs() {
		return visitDefault();
	}

	/**
	 * All entity types share this one method and are told apart by the argument; each static
	 * filter type has its own method.
	 */
	default T visitEntity(final EntityType entityType) {
		return visitDefault();
	}

	default T visitChats() {
		return visitDefault();
	}

	default T visitNewsChannels() {
		return visitDefault();
	}

	default T visitNewsPosts() {
		return visitDefault();
	}

	default T visitWiki() {
		return visitDefault();
	}

	default T visitChapter() {
		return visitDefault();
	}

	default T visitArticle() {
		return visitDefault();
	}

	/**
	 * A visitor that answers yes or no, usable as a predicate over filter types (null is no).
	 */
	abstract class FilterTypeVisitorPredicate implements FilterTypeVisitor<Boolean>, Predicate<FilterType> {

		@Override
		public boolean apply(@Nullable final FilterType input) {
			// A visitor result of null counts as no, just like false, so visitDefault may return
			// null.
			return input != null && Boolean.TRUE.equals(input.accept(this));
		}
	}
}
