package de.braretix.onx.menu.shared.model;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * One method per kind of menu link; the server and the client models visit their own link classes.
 *
 * @param <R> the result
 * @param <S> the class of the static links
 * @param <C> the class of the custom links
 * @param <M> the class of the "my contents" links
 * @param <P> the class of the "my subscribed pages" links
 * @param <A> the class of the "all entities" links
 */
public interface MenuLinkVisitor<R, S, C, M, P, A> {

	/**
	 * Each method gets the link object itself; StaticMenuLink.accept picks among the static ones
	 * by the entry's name.
	 */
	R visitStartPage(@Nonnull S link);

	R visitProfile(@Nonnull S link);

	R visitContacts(@Nonnull S link);

	R visitAlbums(@Nonnull S link);

	R visitVideos(@Nonnull S link);

	R visitMyContent(@Nonnull S link);

	R visitMyDrafts(@Nonnull S link);

	R visitMyDraftsAutoHide(@Nonnull S link);

	R visitMyDocuments(@Nonnull S link);

	R visitMyMicroblogPostings(@Nonnull S link);

	/**
	 * StaticMenuLink.accept reaches this only through its default branch, which only
	 * ROOT_ENTITY_HIERARCHY gets to.
	 */
	R visitRootEntityHierarchy(@Nonnull S link);

	/** A static link to the contents of one entity type, as older configurations name them. */
	R visitDeprecatedEntityTypeLink(@Nonnull EntityType entityType, @Nonnull S link);

	/**
	 * The custom and collection links are visited through their own classes, not through
	 * StaticMenuLink.
	 */
	R visitCustomLink(@Nonnull C link);

	R visitMyContentsLink(@Nonnull M link);

	R visitMySubscribedPagesLink(@Nonnull P link);

	R visitAllEntitiesLink(@Nonnull A link);
}
