package de.braretix.onx.common.shared.model.component;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * Does something per kind of component of an entity or profile page.
 */
public interface ComponentTypeVisitor<T> {

	/**
	 * One method per kind; adding a kind needs a method here and in every implementation.
	 */
	T visitAlbum();

	T visitDocument();

	T visitVideolink();

	/**
	 * The list of the child entities of the given type.
	 */
	T visitChildEntities(@Nonnull EntityType entityType);

	T visitWorkstream();

	T visitProfileFriends();

	T visitLogo();

	T visitCalendarSheet();

	T visitRandomMembers();

	T visitAdminList();

	T visitWikiEditor();

	T visitInfoWidget();

	T visitSurvey();

	T visitRawEditor1();

	T visitRawEditor2();

	T visitRawEditor3();

	T visitRawEditor4();

	T visitMultiWiki();

	T visitHierarchy();

	T visitContentButtons();

	T visitTopNews();

	T visitTempDocument();
}
