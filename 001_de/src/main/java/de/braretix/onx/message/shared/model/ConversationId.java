package de.braretix.onx.message.shared.model;

import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.container.shared.model.StringItemId;

import javax.annotation.Nonnull;

/**
 * Id of a chat conversation, whose value that service gives; string form {@code CHAT,value}.
 */
public class ConversationId extends StringItemId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected ConversationId() {
	}

	/**
	 * The value is kept as the chat service gives it.
	 */
	public ConversationId(@Nonnull final String id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		// Fixed for every conversation id; it gives the CHAT prefix of the string form.
		return ItemType.CHAT;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
