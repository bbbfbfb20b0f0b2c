package de.braretix.onx.workstream.shared.model.attachments;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A link to a page outside the platform.
 */
public class ExternalLinkAttachment extends LinkAttachment {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected ExternalLinkAttachment() {
	}

	/**
	 * The title may be null or blank, and getTitle then falls back to the trimmed url.
	 */
	public ExternalLinkAttachment(@Nonnull final String url, @Nullable final String title) {
		super(url, title);
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
