package de.braretix.onx.container.shared.model;

import javax.annotation.Nonnull;

/**
 * Base of the ids whose value is a string given by another service (drive documents, chats, news
 * posts).
 */
public abstract class StringItemId extends ItemId {

	private static final long serialVersionUID = 1L;

	private String _id;

	/** For GWT serialization only. */
	protected StringItemId() {
	}

	protected StringItemId(@Nonnull final String id) {
		// Null and empty ids are rejected. A blank id such as " " passes and is kept untrimmed,
		// unlike in TenantId.
		if (id == null || id.isEmpty()) {
			throw new IdParseException("empty id");
		}
		_id = id;
	}

	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	@Nonnull
	public String getValueAsString() {
		return _id;
	}
}
