package de.braretix.onx.menu.shared.model;

import de.braretix.onx.container.shared.model.EntityType;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * One of the predefined menu entries (start page, profile, ...), known by its name; any other
 * name is taken as the name of an entity type whose contents the entry shows (the form of older
 * configurations).
 */
public final class StaticMenuLink implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Only these names are predefined entries; valueOf treats any other name as an entity type.
	 */
	private static final String[] NAMES = { "START_PAGE", "PROFILE", "CONTACTS", "ALBUMS", "VIDEOS", "MY_CONTENT", "MY_DRAFTS",
			"MY_DRAFTS_AUTO_HIDE", "MY_DOCUMENTS", "MY_MICROBLOG_POSTINGS", "ROOT_ENTITY_HIERARCHY" };

	private String _name;
	private EntityType _entityType;

	/** For GWT serialization only. */
	protected StaticMenuLink() {
	}

	/**
	 * entityType is set only for names outside NAMES, and accept relies on that to choose the
	 * deprecated visitor method.
	 */
	private StaticMenuLink(@Nonnull final String name, @CheckForNull final EntityType entityType) {
		_name = name;
		_entityType = entityType;
	}

	/**
	 * The entry of the given name.
	 *
	 * @throws IllegalArgumentException for a null or empty name
	 */
	@Nonnull
	public static StaticMenuLink valueOf(final String name) {
		if (name == null || name.trim().isEmpty()) {
			throw new IllegalArgumentException("menu link name must not be empty");
		}
		// Trimmed, so " PROFILE " and "PROFILE" give equal links.
		final String key = name.trim();
		for (final String known : NAMES) {
			if (known.equals(key)) {
				return new StaticMenuLink(key, null);
			}
		}
		// Every other name goes to EntityType.valueOf, which decides whether it is accepted.
		return new StaticMenuLink(key, EntityType.valueOf(key));
	}

	/** The name of the entry. */
	@Nonnull
	public String getName() {
		return _name;
	}

	/**
	 * Calls the visitor method of this entry with the given link.
	 */
	public <R, S> R accept(@Nonnull final MenuLinkVisitor<R, S, ?, ?, ?, ?> visitor, @Nonnull final S link) {
		// Checked before the switch: an entity type name matches no case there and would otherwise
		// end in the default branch.
		if (_entityType != null) {
			return visitor.visitDeprecatedEntityTypeLink(_entityType, link);
		}
		switch (_name) {
			case "START_PAGE":
				return visitor.visitStartPage(link);
			case "PROFILE":
				return visitor.visitProfile(link);
			case "CONTACTS":
				return visitor.visitContacts(link);
			case "ALBUMS":
				return visitor.visitAlbums(link);
			case "VIDEOS":
				return visitor.visitVideos(link);
			case "MY_CONTENT":
				return visitor.visitMyContent(link);
			case "MY_DRAFTS":
				return visitor.visitMyDrafts(link);
			case "MY_DRAFTS_AUTO_HIDE":
				return visitor.visitMyDraftsAutoHide(link);
			case "MY_DOCUMENTS":
				return visitor.visitMyDocuments(link);
			case "MY_MICROBLOG_POSTINGS":
				return visitor.visitMyMicroblogPostings(link);
			// Only ROOT_ENTITY_HIERARCHY gets here, because names outside NAMES carry an entity
			// type.
			default:
				return visitor.visitRootEntityHierarchy(link);
		}
	}

	@Override
	public boolean equals(final Object obj) {
		// Uses the name only; the entity type follows from the name, so equals and hashCode agree.
		return obj instanceof StaticMenuLink && ((StaticMenuLink) obj)._name.equals(_name);
	}

	@Override
	public int hashCode() {
		return _name.hashCode();
	}

	@Override
	public String toString() {
		return _name;
	}
}
