package de.braretix.onx.workstream.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.workstream.shared.model.messages.WorkstreamMessage;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A page of the messages of a workstream (feed), newest first.
 */
public abstract class AbstractWorkstream implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is not final so GWT serialization can fill it. It is null only between the no-argument
	 * constructor and deserialization.
	 */
	private ImmutableList<WorkstreamMessage> _messages;

	/** For GWT serialization only. */
	protected AbstractWorkstream() {
	}

	protected AbstractWorkstream(@Nonnull final ImmutableList<WorkstreamMessage> messages) {
		_messages = messages;
	}

	/** The messages, newest first. */
	@Nonnull
	public ImmutableList<WorkstreamMessage> getMessages() {
		return _messages;
	}
}
