package de.braretix.onx.workstream.shared.model.attachments;

import de.braretix.onx.videolink.shared.model.VideolinkId;

import javax.annotation.Nonnull;

/**
 * A video link of the platform shown in a post.
 */
public class VideoLinkAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	private VideolinkId _id;

	/** For GWT serialization only. */
	protected VideoLinkAttachment() {
	}

	/**
	 * Holds only the id. Nothing else of the video link travels with the attachment.
	 */
	public VideoLinkAttachment(@Nonnull final VideolinkId id) {
		_id = id;
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@Nonnull
	public VideolinkId getId() {
		return _id;
	}
}
