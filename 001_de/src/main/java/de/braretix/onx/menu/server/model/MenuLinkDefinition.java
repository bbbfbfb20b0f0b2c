package de.braretix.onx.menu.server.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.menu.shared.model.MenuLinkLevel;
import de.braretix.onx.menu.shared.model.MenuLinkVisitor;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One configured link of the page menu: the platform roles that see it and its place in the menu
 * tree; the subclasses tell what it links to.
 */
public abstract class MenuLinkDefinition {

	private final ImmutableSet<String> _roles;
	@Nullable
	private final MenuLinkLevel _linkLevel;

	/**
	 * @param roles the names of the platform roles that see the link
	 * @param linkLevel the place in the menu tree, null for the top with the default expand status
	 */
	protected MenuLinkDefinition(@Nonnull final ImmutableSet<String> roles, @Nullable final MenuLinkLevel linkLevel) {
		// The roles are kept as given; MenuLinkDefinitions passes ALL_ROLES when the setting names
		// none, and an empty set when it gives "roles=" with nothing.
		_roles = roles;
		_linkLevel = linkLevel;
	}

	/** The names of the platform roles that see the link. */
	@Nonnull
	public ImmutableSet<String> getRoles() {
		return _roles;
	}

	/** The place in the menu tree, null for the top with the default expand status. */
	@CheckForNull
	public MenuLinkLevel getLinkLevel() {
		return _linkLevel;
	}

	/** Calls the visitor method of this link. */
	public abstract <R> R accept(@Nonnull Visitor<R> visitor);

	/**
	 * One method per kind of link.
	 */
	public interface Visitor<R> extends MenuLinkVisitor<R, StaticMenuLinkDefinition, CustomMenuLinkDefinition, MyContentsMenuLinkDefinition,
			MySubscribedPagesMenuLinkDefinition, AllEntitiesMenuLinkDefinition> {
	}

	/**
	 * A visitor that treats all static links alike ({@link #visitStatic}).
	 */
	public abstract static class StaticDefaultVisitor<R> implements Visitor<R> {

		/** The answer for every static link. */
		protected abstract R visitStatic(@Nonnull StaticMenuLinkDefinition link);

		/**
		 * Every static visit method below goes to visitStatic; a subclass overrides just one of
		 * them to treat that link apart.
		 */
		@Override
		public R visitStartPage(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitProfile(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitContacts(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitAlbums(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitVideos(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitMyContent(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitMyDrafts(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitMyDraftsAutoHide(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitMyDocuments(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitMyMicroblogPostings(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		@Override
		public R visitRootEntityHierarchy(final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}

		/**
		 * The entity type is dropped here: visitStatic sees only the link.
		 */
		@Override
		public R visitDeprecatedEntityTypeLink(final EntityType entityType, final StaticMenuLinkDefinition link) {
			return visitStatic(link);
		}
	}
}
