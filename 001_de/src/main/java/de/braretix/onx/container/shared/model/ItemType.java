package de.braretix.onx.container.shared.model;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * The kinds of items that an {@link ItemId} can name. The constant name is the type prefix of the
 * string form of an id ({@code "ENTITY,42"}), so names must stay stable.
 */
public enum ItemType {
	ENTITY,
	PROFILE,
	ALBUM,
	ALBUM_IMAGE,
	VIDEOLINK,
	SURVEY,
	COMMENT,
	DOCUMENT,
	DRIVE_DOCUMENT,
	DRIVE_SHARE,
	WORKSTREAM_MESSAGE,
	POST,
	CHANNEL,
	CHAT,
	WIKI_EDITOR,
	MULTI_WIKI,
	RAW_EDITOR,
	/**
	 * These four have no id class in ItemId.create or GlobalId.create, so parsing their ids always
	 * throws.
	 */
	WIKI_WIKI,
	WIKI_CHAPTER,
	WIKI_ARTICLE,
	USER_GROUP,
	STARTPAGE,
	/** The feed of an app ({@code de.braretix.onx.workstream.shared.model.FeedId}). */
	FEED,
	/** A stored version of a wiki editor ({@code de.braretix.onx.wikieditor.shared.model.WikiVersionId}). */
	WIKI_VERSION;

	/**
	 * Like {@link #valueOf(String)}, but returns null for null or an unknown name instead of
	 * throwing.
	 */
	@CheckForNull
	public static ItemType getItemTypeByName(@Nullable final String name) {
		if (name == null) {
			return null;
		}
		for (final ItemType type : values()) {
			// Exact, case-sensitive match: "entity" gives null, where valueOf would throw.
			if (type.name().equals(name)) {
				return type;
			}
		}
		return null;
	}
}
