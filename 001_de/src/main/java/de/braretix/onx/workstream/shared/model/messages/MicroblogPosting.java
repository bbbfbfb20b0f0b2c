package de.braretix.onx.workstream.shared.model.messages;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.attachments.Attachment;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A post that a user wrote into a feed: title, text (plain and in the editor's Quill delta format), attachments
 * (documents, links, images, a poll) and, if pinned, when it was pinned.
 */
public class MicroblogPosting extends WorkstreamMessage {

	private static final long serialVersionUID = 1L;

	private String _title;
	private String _text;
	private String _quillDelta;
	private ImmutableList<Attachment> _attachments;
	private Date _pinDate;

	/** For GWT serialization only. */
	protected MicroblogPosting() {
	}

	public MicroblogPosting(@Nonnull final WorkstreamMessageId id, @Nonnull final ItemId originId,
			@Nullable final String originName, @Nonnull final PersonTeaserModel author, @Nonnull final Date publishedAt,
			@Nonnull final ImmutableSet<Action> may, @Nullable final String title, @Nonnull final String text,
			@Nonnull final String quillDelta, @Nonnull final ImmutableList<Attachment> attachments,
			@Nullable final Date pinDate) {
		// Origin, author, time and permissions go to the shared base. The fields below are what a
		// post adds.
		super(id, originId, originName, author, publishedAt, may);
		// The title may be null, unlike the text and the delta, which are required.
		_title = title;
		_text = text;
		_quillDelta = quillDelta;
		// Stored as given. Because the list is immutable, callers cannot change the post's
		// attachments afterwards.
		_attachments = attachments;
		// A null pin date means the post is not pinned. There is no separate pinned flag.
		_pinDate = pinDate;
	}

	@CheckForNull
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
	public ImmutableList<Attachment> getAttachments() {
		return _attachments;
	}

	/** When the post was pinned, null if it is not. */
	@CheckForNull
	public Date getPinDate() {
		return _pinDate;
	}
}
