package de.braretix.onx.common.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a personal start page; string form {@code STARTPAGE,number}.
 */
public class StartpageId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected StartpageId() {
	}

	public StartpageId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.STARTPAGE;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static StartpageId valueOf(@Nullable final Long id) {
		// Null gives null; any number, including 0 or a negative one, gives an id.
		return id == null ? null : new StartpageId(id.longValue());
	}

	/**
	 * Reads the string form {@code STARTPAGE,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static StartpageId parse(@Nullable final String value) {
		// Blank input gives null before parsing, so whitespace alone does not throw.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		// Unlike ProfileId.parse, a failure here is not caught, so the IdParseException reaches
		// the caller.
		return new StartpageId(parseNumber(value, ItemType.STARTPAGE));
	}
}
