/*
 * Declares one visit overload per attachment class; an attachment's accept, as in
 * DriveDocumentAttachment, calls visit(this), and Java picks the overload from that class's static
 * type.
 */
package de.braretix.onx.workstream.shared.model.attachments;

import javax.annotation.Nonnull;

/**
 * Does something per kind of {@link Attachment}.
 */
public interface AttachmentVisitor<T> {

	T visit(@Nonnull ImageAttachment attachment);

	T visit(@Nonnull InternalLinkAttachment attachment);

	T visit(@Nonnull ExternalLinkAttachment attachment);

	T visit(@Nonnull VideoLinkAttachment attachment);

	T visit(@Nonnull MailToLinkAttachment attachment);

	T visit(@Nonnull DriveDocumentAttachment attachment);

	T visit(@Nonnull PollAttachment attachment);
}
