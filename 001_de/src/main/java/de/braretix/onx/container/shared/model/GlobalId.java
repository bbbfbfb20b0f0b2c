package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;

import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.common.shared.model.LongId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.model.StartpageId;
import de.braretix.onx.document.shared.model.DocumentId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.raweditor.shared.model.RawEditorId;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.onx.videolink.shared.model.VideolinkId;
import de.braretix.onx.wikieditor.shared.model.WikiEditorId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of an item that this platform stores itself, with a numeric value ({@code ENTITY,42}).
 */
public abstract class GlobalId extends ItemId implements LongId {

	private static final long serialVersionUID = 1L;

	/** Gives the numeric value of an id. */
	public static final Function<GlobalId, Long> TO_LONG = new Function<GlobalId, Long>() {
		@Override
		public Long apply(final GlobalId input) {
			// Null-safe, so lists holding nulls can be mapped; boxes the number, so ENTITY,42
			// gives 42L.
			return input == null ? null : Long.valueOf(input.getId());
		}
	};

	private long _id;

	/** For GWT serialization only. */
	protected GlobalId() {
	}

	protected GlobalId(final long id) {
		_id = id;
	}

	@Override
	public long getId() {
		return _id;
	}

	@Override
	@Nonnull
	public String getValueAsString() {
		// The value part of the string form: id 42 of type ENTITY reads "ENTITY,42", and -5 reads
		// "ENTITY,-5".
		return Long.toString(_id);
	}

	/**
	 * The string form of the id, or null for no id.
	 */
	@CheckForNull
	public static String asString(@Nullable final GlobalId id) {
		return id == null ? null : id.asString();
	}

	/**
	 * Reads an id from its string form {@code TYPE,number}; null for null (a widget parameter that is not given).
	 *
	 * @throws IdParseException if the string is no id of a numbered item
	 */
	@CheckForNull
	public static GlobalId parse(@Nullable final String value) {
		if (value == null) {
			return null;
		}
		final ItemId id = ItemId.parse(value);
		// ItemId.parse has already rejected malformed strings; this only refuses well-formed ids
		// with string values, such as "CHAT,abc".
		if (!(id instanceof GlobalId)) {
			throw new IdParseException("not a numbered item id: " + value);
		}
		return (GlobalId) id;
	}

	/**
	 * Builds the id of the given type with the given number.
	 *
	 * @throws IdParseException if items of that type have no numeric ids
	 */
	@Nonnull
	public static GlobalId create(final long id, @Nonnull final ItemType type) {
		// Types without a case here (WIKI_WIKI, WIKI_CHAPTER, WIKI_ARTICLE, USER_GROUP and the
		// string-valued ones) throw, so parsing their ids through GlobalId always fails.
		switch (type) {
			case ENTITY:
				return new EntityId(id);
			case PROFILE:
				return new ProfileId(id);
			case ALBUM:
				return new AlbumId(id);
			case ALBUM_IMAGE:
				return new AlbumImageId(id);
			case VIDEOLINK:
				return new VideolinkId(id);
			case SURVEY:
				return new SurveyId(id);
			case COMMENT:
				return new CommentId(id);
			case DOCUMENT:
				return new DocumentId(id);
			case WORKSTREAM_MESSAGE:
				return new WorkstreamMessageId(id);
			case WIKI_EDITOR:
				return new WikiEditorId(id);
			case WIKI_VERSION:
				return new de.braretix.onx.wikieditor.shared.model.WikiVersionId(id);
			case MULTI_WIKI:
				return new MultiWikiId(id);
			case RAW_EDITOR:
				return new RawEditorId(id);
			case STARTPAGE:
				return new StartpageId(id);
			default:
				throw new IdParseException("items of type " + type + " have no numeric id");
		}
	}

	/**
	 * Reads the number of the string form {@code TYPE,number} of the given type, or of a bare number.
	 *
	 * @throws IdParseException for a prefix of another type or a value that is no number
	 */
	protected static long parseNumber(@Nonnull final String value, @Nonnull final ItemType type) {
		// Without a comma the whole trimmed string is the number, so " 42 " reads as 42 for any
		// type.
		final String trimmed = value.trim();
		final int separator = trimmed.indexOf(SEPARATOR);
		if (separator < 0) {
			return parseLong(trimmed);
		}
		// The prefix must equal the type name exactly: for type ENTITY, both "entity,42" and
		// "PROFILE,7" throw.
		if (!trimmed.substring(0, separator).equals(type.name())) {
			throw new IdParseException("not an id of type " + type + ": " + value);
		}
		return parseLong(trimmed.substring(separator + 1));
	}

	/**
	 * Reads the number of an id's string form.
	 *
	 * @throws IdParseException if it is no number
	 */
	static long parseLong(@Nonnull final String value) {
		try {
			// Long.parseLong accepts a sign. Digits beyond the long range raise
			// NumberFormatException, which becomes IdParseException.
			return Long.parseLong(value.trim());
		} catch (final NumberFormatException e) {
			throw new IdParseException("not a numeric id: " + value);
		}
	}
}
