package de.braretix.onx.workstream.shared.model.messages;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.attachments.DriveDocumentAttachment;
import de.braretix.onx.workstream.shared.model.attachments.ImageAttachment;
import de.braretix.onx.workstream.shared.model.attachments.LinkAttachment;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The changes to a post: new title and text, attachments to add and to remove; the nullable parts stay as they
 * are when null.
 */
public class MicroblogPostingEditModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private WorkstreamMessageId _id;
	private String _title;
	private String _text;
	private String _quillDelta;
	private ImmutableList<LinkAttachment> _links;
	private Boolean _pinned;
	private ImmutableList<DriveDocumentAttachment> _documentsToAdd;
	private ImmutableList<ItemId> _attachmentsToRemove;
	private ImmutableList<ImageAttachment> _images;
	private Date _pinnedUntil;

	/** For GWT serialization only. */
	protected MicroblogPostingEditModel() {
	}

	/**
	 * @param links the new links, null to keep the links
	 * @param pinned whether the post is pinned, null to keep that
	 * @param documentsToAdd uploaded files to attach
	 * @param attachmentsToRemove ids of the attached documents to remove
	 * @param images the new images, null to keep the images
	 * @param pinnedUntil until when a pinned post stays pinned, null for good
	 */
	public MicroblogPostingEditModel(@Nonnull final WorkstreamMessageId id, @Nonnull final String title,
			@Nonnull final String text, @Nonnull final String quillDelta,
			@Nullable final ImmutableList<LinkAttachment> links, @Nullable final Boolean pinned,
			@Nonnull final ImmutableList<DriveDocumentAttachment> documentsToAdd,
			@Nonnull final ImmutableList<ItemId> attachmentsToRemove,
			@Nullable final ImmutableList<ImageAttachment> images, @Nullable final Date pinnedUntil) {
		_id = id;
		_title = title;
		_text = text;
		_quillDelta = quillDelta;
		// Kept as null, not defaulted. Null means keep the current links, while an empty list sets
		// no links at all.
		_links = links;
		// Boxed so that null can mean leave the pin state unchanged, while true and false set it.
		_pinned = pinned;
		// Documents are added and removed through separate lists rather than replaced like links
		// and images. Both lists are required and are empty for no change.
		_documentsToAdd = documentsToAdd;
		_attachmentsToRemove = attachmentsToRemove;
		// Same rule as links: null keeps the images, and an empty list sets none.
		_images = images;
		// Unlike the other nullable parts, null here means pinned without end, not keep the
		// current end.
		_pinnedUntil = pinnedUntil;
	}

	@Nonnull
	public WorkstreamMessageId getId() {
		return _id;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	@Nonnull
	public String getQuillDelta() {
		return _quillDelta;
	}

	@CheckForNull
	public ImmutableList<LinkAttachment> getLinks() {
		return _links;
	}

	@CheckForNull
	public Boolean getPinned() {
		return _pinned;
	}

	@Nonnull
	public ImmutableList<DriveDocumentAttachment> getDocumentsToAdd() {
		return _documentsToAdd;
	}

	@Nonnull
	public ImmutableList<ItemId> getAttachmentsToRemove() {
		return _attachmentsToRemove;
	}

	@CheckForNull
	public ImmutableList<ImageAttachment> getImages() {
		return _images;
	}

	@CheckForNull
	public Date getPinnedUntil() {
		return _pinnedUntil;
	}
}
