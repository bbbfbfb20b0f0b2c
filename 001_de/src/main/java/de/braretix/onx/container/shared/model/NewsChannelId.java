package de.braretix.onx.container.shared.model;


import javax.annotation.Nonnull;

/**
 * Id of a channel of the news service, whose value that service gives; string form {@code CHANNEL,value}.
 */
public class NewsChannelId extends StringItemId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected NewsChannelId() {
	}

	public NewsChannelId(@Nonnull final String id) {
		// ItemId.parse builds this for the CHANNEL prefix, passing everything after the first
		// comma, commas included.
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.CHANNEL;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
