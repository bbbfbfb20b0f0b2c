/*
 * Holds a poll attached to a post: its id, its question, whether several answers may be chosen,
 * and its answers in list order. The multiple-vote flag is only stored here; nothing in this class
 * checks votes against it.
 */
package de.braretix.mobile.api.feed.model;

import com.google.common.collect.ImmutableList;

import de.braretix.polls.model.pollid.PollId;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Post Poll
 */
@ParametersAreNonnullByDefault
public class Poll {

    private final PollId _id;
    private final String _question;
    private final boolean _allowMultipleVotes;
    private final ImmutableList<PollAnswer> _answers;

    public Poll(PollId id, String question, boolean allowMultipleVotes, ImmutableList<PollAnswer> answers) {
        _id = id;
        _question = question;
        _allowMultipleVotes = allowMultipleVotes;
        _answers = answers;
    }

    @Nonnull
    public PollId getId() {
        return _id;
    }

    @Nonnull
    public String getQuestion() {
        return _question;
    }

    public boolean isAllowMultipleVotes() {
        return _allowMultipleVotes;
    }

    @Nonnull
    public ImmutableList<PollAnswer> getAnswers() {
        return _answers;
    }
}
