package de.braretix.onx.workstream.shared.model.attachments;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A mailto link: an e-mail address to write to.
 */
public class MailToLinkAttachment extends LinkAttachment {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected MailToLinkAttachment() {
	}

	/**
	 * The url holds the mailto target. Without a usable title, the trimmed url itself is shown.
	 */
	public MailToLinkAttachment(@Nonnull final String url, @Nullable final String title) {
		super(url, title);
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
