package de.braretix.onx.container.shared.model;


import javax.annotation.Nonnull;

/**
 * Id of a post of the news service, whose value that service gives; string form {@code POST,value}.
 */
public class NewsPostId extends StringItemId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected NewsPostId() {
	}

	public NewsPostId(@Nonnull final String id) {
		// ItemId.parse builds this for the POST prefix, passing everything after the first comma,
		// commas included.
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.POST;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
