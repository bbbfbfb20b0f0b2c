package de.braretix.onx.workstream.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.workstream.shared.model.messages.WorkstreamMessage;

import javax.annotation.Nonnull;

/**
 * A page of the messages of a feed, newest first.
 */
public class Workstream extends AbstractWorkstream {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected Workstream() {
	}

	/**
	 * This adds nothing to AbstractWorkstream; only its type tells a plain page from a
	 * PinnedWorkstream.
	 */
	public Workstream(@Nonnull final ImmutableList<WorkstreamMessage> messages) {
		super(messages);
	}
}
