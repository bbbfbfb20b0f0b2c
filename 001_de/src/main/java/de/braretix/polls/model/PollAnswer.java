package de.braretix.polls.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ProfileId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * An answer of a quick poll with the profiles that voted for it.
 */
public final class PollAnswer implements Serializable {

	private static final long serialVersionUID = 1L;

	private final PollAnswerId _id;
	private final String _text;
	private final ImmutableSet<ProfileId> _votes;

	/**
	 * Votes form a set, so a profile counts at most once per answer. Changing the votes means
	 * building a new answer.
	 */
	public PollAnswer(@Nonnull final PollAnswerId id, @Nonnull final String text,
			@Nonnull final ImmutableSet<ProfileId> votes) {
		_id = id;
		_text = text;
		_votes = votes;
	}

	@Nonnull
	public PollAnswerId getId() {
		return _id;
	}

	@Nonnull
	public String getText() {
		return _text;
	}

	/** The profiles that voted for this answer. */
	@Nonnull
	public ImmutableSet<ProfileId> getVotes() {
		return _votes;
	}
}
