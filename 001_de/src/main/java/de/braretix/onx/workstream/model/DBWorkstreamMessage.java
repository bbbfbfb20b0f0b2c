package de.braretix.onx.workstream.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.TenantId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageType;
import de.braretix.onx.workstream.shared.model.attachments.Attachment;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A stored workstream message: the feed (item) it was posted to, its author and tenant, its texts and stored
 * attachments (polls by their id only) and its pin state. Copies are handed out, so a change is stored as a new
 * copy.
 */
@ParametersAreNonnullByDefault
public final class DBWorkstreamMessage {

	/**
	 * Set once in the constructor; only title, texts, attachments and pin can change, and only
	 * through the setters.
	 */
	private final WorkstreamMessageId _id;
	private final ItemId _feedId;
	private final PersonId _authorId;
	@Nullable
	private final TenantId _tenantId;
	private final WorkstreamMessageType _type;
	private final Date _publishedAt;
	@Nullable
	private String _title;
	private String _text = "";
	private String _quillDelta = "";
	private ImmutableList<Attachment> _attachments = ImmutableList.of();
	@Nullable
	private Date _pinDate;
	@Nullable
	private Date _pinnedUntil;

	public DBWorkstreamMessage(final WorkstreamMessageId id, final ItemId feedId, final PersonId authorId,
			@Nullable final TenantId tenantId, final WorkstreamMessageType type, final Date publishedAt) {
		_id = id;
		_feedId = feedId;
		_authorId = authorId;
		_tenantId = tenantId;
		_type = type;
		_publishedAt = publishedAt;
	}

	/** A copy. */
	@Nonnull
	public DBWorkstreamMessage copy() {
		final DBWorkstreamMessage copy = new DBWorkstreamMessage(_id, _feedId, _authorId, _tenantId, _type,
				_publishedAt);
		copy._title = _title;
		copy._text = _text;
		copy._quillDelta = _quillDelta;
		// The list is immutable, so copy and original can share it; a change replaces the whole
		// list through setAttachments.
		copy._attachments = _attachments;
		copy._pinDate = _pinDate;
		copy._pinnedUntil = _pinnedUntil;
		return copy;
	}

	/**
	 * Whether the message is pinned at the given time: it was pinned and its pin has not run out.
	 */
	public boolean isPinnedAt(final Date now) {
		// A pin with no end date stays on for good. The end is exclusive: pinned until 12:00 means
		// it is still pinned at 11:59 but no longer at 12:00.
		return _pinDate != null && (_pinnedUntil == null || _pinnedUntil.after(now));
	}

	@Nonnull
	public WorkstreamMessageId getId() {
		return _id;
	}

	/** The item whose feed holds the message. */
	@Nonnull
	public ItemId getFeedId() {
		return _feedId;
	}

	@Nonnull
	public PersonId getAuthorId() {
		return _authorId;
	}

	@CheckForNull
	public TenantId getTenantId() {
		return _tenantId;
	}

	@Nonnull
	public WorkstreamMessageType getType() {
		return _type;
	}

	@Nonnull
	public Date getPublishedAt() {
		return _publishedAt;
	}

	@CheckForNull
	public String getTitle() {
		return _title;
	}

	public void setTitle(@Nullable final String title) {
		_title = title;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	public void setText(final String text) {
		_text = text;
	}

	@Nonnull
	public String getQuillDelta() {
		return _quillDelta;
	}

	public void setQuillDelta(final String quillDelta) {
		_quillDelta = quillDelta;
	}

	@Nonnull
	public ImmutableList<Attachment> getAttachments() {
		return _attachments;
	}

	public void setAttachments(final ImmutableList<Attachment> attachments) {
		_attachments = attachments;
	}

	@CheckForNull
	public Date getPinDate() {
		return _pinDate;
	}

	/**
	 * @param pinDate when the message was pinned, null to unpin it
	 * @param pinnedUntil until when it stays pinned, null for good
	 */
	public void setPin(@Nullable final Date pinDate, @Nullable final Date pinnedUntil) {
		_pinDate = pinDate;
		// An unpinned message never keeps an end date, so a null pin date always comes with a null
		// end.
		_pinnedUntil = pinDate == null ? null : pinnedUntil;
	}

	@CheckForNull
	public Date getPinnedUntil() {
		return _pinnedUntil;
	}
}
