package de.braretix.onx.workstream.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a workstream (feed) message; string form {@code WORKSTREAM_MESSAGE,number}.
 */
public class WorkstreamMessageId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected WorkstreamMessageId() {
	}

	public WorkstreamMessageId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.WORKSTREAM_MESSAGE;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static WorkstreamMessageId valueOf(@Nullable final Long id) {
		// valueOf(null) gives null, and valueOf(42L) gives the id of 42; unboxing only happens
		// once the value is known to be non-null.
		return id == null ? null : new WorkstreamMessageId(id.longValue());
	}

	/**
	 * Reads the string form {@code WORKSTREAM_MESSAGE,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static WorkstreamMessageId parse(@Nullable final String value) {
		// A blank string such as "  " also gives null, since it is trimmed first; any other value
		// goes on to parseNumber untrimmed.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return new WorkstreamMessageId(parseNumber(value, ItemType.WORKSTREAM_MESSAGE));
	}
}
