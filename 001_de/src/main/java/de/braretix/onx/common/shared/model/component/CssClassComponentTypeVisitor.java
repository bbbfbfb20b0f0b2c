/*
 * Maps each component kind to the CSS class string of its box by visiting it. Every result is the
 * shared prefix plus a hyphenated lower case form of the kind. The child entities case yields two
 * space-separated classes, a general one and one per entity type. The visitor holds no state, so
 * its one instance serves every call.
 */
package de.braretix.onx.common.shared.model.component;

import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

/**
 * Gives the CSS class of a component's box: {@code component-} and the lower case name of the
 * kind, with the entity type for lists of child entities.
 */
public final class CssClassComponentTypeVisitor implements ComponentTypeVisitor<String> {

	/**
	 * Stateless, so this single instance can be reused for any component kind and by any caller.
	 */
	public static final CssClassComponentTypeVisitor INSTANCE = new CssClassComponentTypeVisitor();

	private static final String PREFIX = "component-";

	private CssClassComponentTypeVisitor() {
	}

	@Override
	public String visitAlbum() {
		return PREFIX + "album";
	}

	@Override
	public String visitDocument() {
		return PREFIX + "document";
	}

	@Override
	public String visitVideolink() {
		return PREFIX + "videolink";
	}

	@Override
	public String visitWorkstream() {
		return PREFIX + "workstream";
	}

	/**
	 * Multi-word kinds join their words with hyphens, so PROFILE_FRIENDS becomes
	 * component-profile-friends.
	 */
	@Override
	public String visitProfileFriends() {
		return PREFIX + "profile-friends";
	}

	@Override
	public String visitLogo() {
		return PREFIX + "logo";
	}

	@Override
	public String visitCalendarSheet() {
		return PREFIX + "calendar-sheet";
	}

	@Override
	public String visitRandomMembers() {
		return PREFIX + "random-members";
	}

	@Override
	public String visitAdminList() {
		return PREFIX + "admin-list";
	}

	@Override
	public String visitWikiEditor() {
		return PREFIX + "wiki-editor";
	}

	@Override
	public String visitInfoWidget() {
		return PREFIX + "info-widget";
	}

	@Override
	public String visitSurvey() {
		return PREFIX + "survey";
	}

	/**
	 * The digit follows the word without a hyphen, giving component-raw-editor1.
	 */
	@Override
	public String visitRawEditor1() {
		return PREFIX + "raw-editor1";
	}

	@Override
	public String visitRawEditor2() {
		return PREFIX + "raw-editor2";
	}

	@Override
	public String visitRawEditor3() {
		return PREFIX + "raw-editor3";
	}

	@Override
	public String visitRawEditor4() {
		return PREFIX + "raw-editor4";
	}

	@Override
	public String visitMultiWiki() {
		return PREFIX + "multi-wiki";
	}

	@Override
	public String visitHierarchy() {
		return PREFIX + "hierarchy";
	}

	@Override
	public String visitContentButtons() {
		return PREFIX + "content-buttons";
	}

	@Override
	public String visitTopNews() {
		return PREFIX + "top-news";
	}

	@Override
	public String visitTempDocument() {
		return PREFIX + "temp-document";
	}

	/**
	 * Returns two classes separated by a space, so styles can target all child lists or only one
	 * type; a type named Event gives component-child-entities component-child-entities-event.
	 */
	@Override
	public String visitChildEntities(@Nonnull final EntityType entityType) {
		return PREFIX + "child-entities " + PREFIX + "child-entities-" + entityType.getName().toLowerCase();
	}
}
