package de.braretix.onx.raweditor.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a raw (HTML) editor component; string form {@code RAW_EDITOR,number}.
 */
public class RawEditorId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected RawEditorId() {
	}

	public RawEditorId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.RAW_EDITOR;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static RawEditorId valueOf(@Nullable final Long id) {
		// The value is unboxed only after the null check.
		return id == null ? null : new RawEditorId(id.longValue());
	}

	/**
	 * Reads the string form {@code RAW_EDITOR,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static RawEditorId parse(@Nullable final String value) {
		// A string of only whitespace also gives null.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// Both "RAW_EDITOR,12" and "12" give the id 12.
		return new RawEditorId(parseNumber(value, ItemType.RAW_EDITOR));
	}
}
