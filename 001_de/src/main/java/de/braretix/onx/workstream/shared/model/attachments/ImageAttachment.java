package de.braretix.onx.workstream.shared.model.attachments;

import javax.annotation.Nonnull;

/**
 * An image shown in a post: its file in the upload storage and its name.
 */
public class ImageAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	private String _id;
	private String _name;

	/** For GWT serialization only. */
	protected ImageAttachment() {
	}

	/**
	 * Both values are required. The id refers to the stored file, and the name is kept apart from
	 * it.
	 */
	public ImageAttachment(@Nonnull final String id, @Nonnull final String name) {
		_id = id;
		_name = name;
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/** The file of the image in the upload storage. */
	@Nonnull
	public String getId() {
		return _id;
	}

	@Nonnull
	public String getName() {
		return _name;
	}
}
