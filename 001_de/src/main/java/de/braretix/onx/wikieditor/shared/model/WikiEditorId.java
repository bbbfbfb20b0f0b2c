package de.braretix.onx.wikieditor.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a wiki editor component; string form {@code WIKI_EDITOR,number}.
 */
public class WikiEditorId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected WikiEditorId() {
	}

	public WikiEditorId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.WIKI_EDITOR;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static WikiEditorId valueOf(@Nullable final Long id) {
		// A null Long gives null instead of failing on unboxing.
		return id == null ? null : new WikiEditorId(id.longValue());
	}

	/**
	 * Reads the string form {@code WIKI_EDITOR,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static WikiEditorId parse(@Nullable final String value) {
		// A string of blanks counts as empty and also gives null.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// Anything but the two forms named above throws; it is never turned into null.
		return new WikiEditorId(parseNumber(value, ItemType.WIKI_EDITOR));
	}

	/**
	 * The id of the backup of this editor.
	 */
	@Nonnull
	public WikiBackupId toWikiBackupId() {
		// The number stays the same and only the type changes, e.g. editor 7 has draft 7.
		return new WikiBackupId(getId());
	}
}
