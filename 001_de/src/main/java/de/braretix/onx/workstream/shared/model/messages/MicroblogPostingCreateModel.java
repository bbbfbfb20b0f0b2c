package de.braretix.onx.workstream.shared.model.messages;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.workstream.shared.model.attachments.DriveDocumentAttachment;
import de.braretix.onx.workstream.shared.model.attachments.ImageAttachment;
import de.braretix.onx.workstream.shared.model.attachments.LinkAttachment;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What a user posts into a feed.
 */
public class MicroblogPostingCreateModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ItemId _feedId;
	private String _title;
	private String _text;
	/**
	 * The plain text and the Quill delta carry the same post in two forms, and both are required.
	 */
	private String _quillDelta;
	private ImmutableList<LinkAttachment> _links;
	/**
	 * A plain boolean, because a new post is either pinned or not. The edit model uses a nullable
	 * flag instead.
	 */
	private boolean _pinned;
	private ImmutableList<DriveDocumentAttachment> _documents;
	private ImmutableList<ImageAttachment> _images;
	private Date _pinnedUntil;

	/** For GWT serialization only. */
	protected MicroblogPostingCreateModel() {
	}

	/**
	 * @param feedId the item whose feed gets the post
	 * @param links the links of the post, null for none
	 * @param pinned whether the post is pinned at once
	 * @param documents the uploaded files to attach
	 * @param images the images of the post, null for none
	 * @param pinnedUntil until when a pinned post stays pinned, null for good
	 */
	public MicroblogPostingCreateModel(@Nonnull final ItemId feedId, @Nonnull final String title,
			@Nonnull final String text, @Nonnull final String quillDelta,
			@Nullable final ImmutableList<LinkAttachment> links, final boolean pinned,
			@Nonnull final ImmutableList<DriveDocumentAttachment> documents,
			@Nullable final ImmutableList<ImageAttachment> images, @Nullable final Date pinnedUntil) {
		_feedId = feedId;
		_title = title;
		_text = text;
		_quillDelta = quillDelta;
		// Null links and images become empty lists, so these getters never return null. Documents
		// get no such default and must be passed.
		_links = links == null ? ImmutableList.<LinkAttachment>of() : links;
		_pinned = pinned;
		_documents = documents;
		_images = images == null ? ImmutableList.<ImageAttachment>of() : images;
		// Stored even when pinned is false. This model does not tie the two values together.
		_pinnedUntil = pinnedUntil;
	}

	@Nonnull
	public ItemId getFeedId() {
		return _feedId;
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

	@Nonnull
	public ImmutableList<LinkAttachment> getLinks() {
		return _links;
	}

	public boolean isPinned() {
		return _pinned;
	}

	@Nonnull
	public ImmutableList<DriveDocumentAttachment> getDocuments() {
		return _documents;
	}

	@Nonnull
	public ImmutableList<ImageAttachment> getImages() {
		return _images;
	}

	@CheckForNull
	public Date getPinnedUntil() {
		return _pinnedUntil;
	}
}
