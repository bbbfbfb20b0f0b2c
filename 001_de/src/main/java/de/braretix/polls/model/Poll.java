package de.braretix.polls.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.polls.model.pollid.PollId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A quick poll: a question in a post (its parent) with answers, each with its votes; whether a voter may choose
 * several answers.
 */
public final class Poll implements Serializable {

	private static final long serialVersionUID = 1L;

	private final PollId _id;
	private final ItemId _parentId;
	private final String _question;
	private final boolean _allowMultipleAnswers;
	private final ImmutableList<PollAnswer> _answers;

	/**
	 * Immutable: votes change by building a new Poll, as PollService.vote does, so any Poll held
	 * is a snapshot.
	 */
	public Poll(@Nonnull final PollId id, @Nonnull final ItemId parentId, @Nonnull final String question,
			final boolean allowMultipleAnswers, @Nonnull final ImmutableList<PollAnswer> answers) {
		_id = id;
		_parentId = parentId;
		_question = question;
		_allowMultipleAnswers = allowMultipleAnswers;
		_answers = answers;
	}

	@Nonnull
	public PollId getId() {
		return _id;
	}

	/** The item (post) the poll belongs to. */
	@Nonnull
	public ItemId getParentId() {
		return _parentId;
	}

	@Nonnull
	public String getQuestion() {
		return _question;
	}

	/**
	 * Only stored. This class does not limit how many answers one voter appears in.
	 */
	public boolean isAllowMultipleAnswers() {
		return _allowMultipleAnswers;
	}

	@Nonnull
	public ImmutableList<PollAnswer> getAnswers() {
		return _answers;
	}
}
