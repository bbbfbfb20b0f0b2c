/*
 * Base visitor that routes every kind of component, child entity lists included, to the one
 * abstract fallback visitDefault. A subclass implements visitDefault and overrides only the visit
 * methods of kinds that need a different result. Each method here just delegates, so a kind's
 * result is whatever visitDefault returns unless that kind's method is overridden.
 */
package de.braretix.onx.common.shared.model.component;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * {@link ComponentTypeVisitor} that sends every kind of component to {@link #visitDefault()};
 * override the visit methods of the kinds that need their own handling.
 */
public abstract class DefaultComponentTypeVisitor<T> implements ComponentTypeVisitor<T> {

	/**
	 * Handles every kind whose visit method is not overridden.
	 */
	protected abstract T visitDefault();

	/**
	 * visitDefault is called anew on every visit; nothing is cached between calls.
	 */
	@Override
	public T visitAlbum() {
		return visitDefault();
	}

	@Override
	public T visitDocument() {
		return visitDefault();
	}

	@Override
	public T visitVideolink() {
		return visitDefault();
	}

	@Override
	public T visitWorkstream() {
		return visitDefault();
	}

	@Override
	public T visitProfileFriends() {
		return visitDefault();
	}

	@Override
	public T visitLogo() {
		return visitDefault();
	}

	@Override
	public T visitCalendarSheet() {
		return visitDefault();
	}

	@Override
	public T visitRandomMembers() {
		return visitDefault();
	}

	@Override
	public T visitAdminList() {
		return visitDefault();
	}

	@Override
	public T visitWikiEditor() {
		return visitDefault();
	}

	@Override
	public T visitInfoWidget() {
		return visitDefault();
	}

	@Override
	public T visitSurvey() {
		return visitDefault();
	}

	@Override
	public T visitRawEditor1() {
		return visitDefault();
	}

	@Override
	public T visitRawEditor2() {
		return visitDefault();
	}

	@Override
	public T visitRawEditor3() {
		return visitDefault();
	}

	@Override
	public T visitRawEditor4() {
		return visitDefault();
	}

	@Override
	public T visitMultiWiki() {
		return visitDefault();
	}

	@Override
	public T visitHierarchy() {
		return visitDefault();
	}

	@Override
	public T visitContentButtons() {
		return visitDefault();
	}

	@Override
	public T visitTopNews() {
		return visitDefault();
	}

	@Override
	public T visitTempDocument() {
		return visitDefault();
	}

	/**
	 * The entity type is dropped here; a subclass that needs it must override this method rather
	 * than rely on visitDefault.
	 */
	@Override
	public T visitChildEntities(@Nonnull final EntityType entityType) {
		return visitDefault();
	}
}
