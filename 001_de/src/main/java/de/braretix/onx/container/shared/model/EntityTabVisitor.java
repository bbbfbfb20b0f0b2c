package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * Does something per kind of tab of an entity page.
 */
public interface EntityTabVisitor<T> {

	/**
	 * The tab listing the child entities of the type.
	 */
	T visitChildEntities(@Nonnull EntityType entityType);

	/**
	 * Each static tab kind has its own method without arguments, so a new kind needs a new method
	 * here.
	 */
	T visitDashboard();

	T visitInformation();

	T visitMember();

	T visitPictures();

	T visitVideos();

	T visitSurveys();

	T visitHierarchy();

	T visitDocuments();

	T visitSeparator();

	T visitPrintPreview();

	T visitArchivedContent();
}
