package de.braretix.onx.workstream.shared.model.attachments;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to a page of the platform itself; its cleaned form is the client's history token (the part after the
 * {@code #}).
 */
public class InternalLinkAttachment extends LinkAttachment {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected InternalLinkAttachment() {
	}

	public InternalLinkAttachment(@Nonnull final String url, @Nullable final String title) {
		super(url, title);
	}

	@Override
	@Nonnull
	public String getUrlCleaned() {
		// Trims first, then keeps what follows the first '#'. For example, " app#item/42 " gives
		// "item/42". A url without '#' comes back trimmed.
		final String url = getUrl().trim();
		final int hash = url.indexOf('#');
		return hash < 0 ? url : url.substring(hash + 1);
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
