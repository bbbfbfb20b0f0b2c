package de.braretix.onx.workstream.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.workstream.shared.model.messages.WorkstreamMessage;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A page of the pinned messages of a feed, most recently pinned first, with the date at which the first of them
 * stops being pinned (and so hides from the pinned list).
 */
public class PinnedWorkstream extends AbstractWorkstream {

	private static final long serialVersionUID = 1L;

	/**
	 * This is not final so GWT serialization can fill it. It is null when no message on the page
	 * has a pin end.
	 */
	private Date _hideDate;

	/** For GWT serialization only. */
	protected PinnedWorkstream() {
	}

	/**
	 * The messages should already be sorted, most recently pinned first; this constructor neither
	 * sorts nor checks them.
	 */
	public PinnedWorkstream(@Nonnull final ImmutableList<WorkstreamMessage> messages, @Nullable final Date hideDate) {
		super(messages);
		_hideDate = hideDate;
	}

	/** When the first of the messages stops being pinned, null if they stay pinned. */
	@CheckForNull
	public Date getHideDate() {
		return _hideDate;
	}
}
