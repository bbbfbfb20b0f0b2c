package de.braretix.onx.workstream.shared.model.attachments;

import com.google.common.annotations.GwtIncompatible;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A quick poll in a post. The poll itself lives in the poll service of the server, so the client only learns
 * that there is one: the poll and its id are server-side only (not sent over GWT-RPC).
 */
public class PollAttachment extends Attachment {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient: neither field survives Java or GWT serialization. Only the server code that built
	 * the attachment sees the id and poll.
	 */
	@GwtIncompatible
	private transient de.braretix.polls.model.pollid.PollId _pollId;

	@GwtIncompatible
	private transient de.braretix.polls.model.Poll _poll;

	/** For GWT serialization only. */
	protected PollAttachment() {
	}

	/**
	 * @param poll the poll as the user sees it, null when only the id is stored
	 */
	@GwtIncompatible
	public PollAttachment(@Nonnull final de.braretix.polls.model.pollid.PollId pollId,
			@Nullable final de.braretix.polls.model.Poll poll) {
		// This constructor is server-only, so client code cannot build a poll attachment with
		// content.
		_pollId = pollId;
		_poll = poll;
	}

	@Override
	public <T> T accept(@Nonnull final AttachmentVisitor<T> visitor) {
		return visitor.visit(this);
	}

	@GwtIncompatible
	@Nonnull
	public de.braretix.polls.model.pollid.PollId getPollId() {
		return _pollId;
	}

	/** The poll with its answers and votes, null when only the id is stored. */
	@GwtIncompatible
	@CheckForNull
	public de.braretix.polls.model.Poll getPoll() {
		return _poll;
	}
}
