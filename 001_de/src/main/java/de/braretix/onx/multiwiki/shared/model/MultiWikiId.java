package de.braretix.onx.multiwiki.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a multi wiki component; string form {@code MULTI_WIKI,number}.
 */
public class MultiWikiId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected MultiWikiId() {
	}

	public MultiWikiId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.MULTI_WIKI;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		// Double dispatch: the visitor's overload for MultiWikiId is chosen by the static type of
		// this.
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static MultiWikiId valueOf(@Nullable final Long id) {
		// The null check comes before the unboxing, so a null number gives a null id rather than a
		// NullPointerException.
		return id == null ? null : new MultiWikiId(id.longValue());
	}

	/**
	 * Reads the string form {@code MULTI_WIKI,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static MultiWikiId parse(@Nullable final String value) {
		// The value is trimmed before the check, so a string of spaces counts as empty and also
		// gives null.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return new MultiWikiId(parseNumber(value, ItemType.MULTI_WIKI));
	}
}
