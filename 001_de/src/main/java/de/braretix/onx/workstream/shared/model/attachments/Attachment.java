package de.braretix.onx.workstream.shared.model.attachments;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Something attached to a post: a document, an image, a link, a video link or a poll.
 */
public abstract class Attachment implements Serializable {

	/**
	 * Each concrete subclass implements accept as visitor.visit(this), so overload resolution
	 * picks the matching visitor method.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Calls the visitor method for the concrete attachment class.
	 */
	public abstract <T> T accept(@Nonnull AttachmentVisitor<T> visitor);
}
