/*
 * Describes one poll answer: its UUID, its text, the set of profiles that voted for it, and
 * whether the caller voted for it.
 */
package de.braretix.mobile.api.feed.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ProfileId;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Poll answer
 */
@ParametersAreNonnullByDefault
public class PollAnswer {

    private final UUID _id;
    private final String _text;
    private final ImmutableSet<ProfileId> _votes;
    private final boolean _voted;

    /**
     * voted is passed in separately and is not computed from votes here, so nothing in this class
     * ties the flag to the contents of the set.
     */
    public PollAnswer(UUID id, String text, ImmutableSet<ProfileId> votes, boolean voted) {
        _id = id;
        _text = text;
        _votes = votes;
        _voted = voted;
    }

    @Nonnull
    public UUID getId() {
        return _id;
    }

    @Nonnull
    public String getText() {
        return _text;
    }

    @Nonnull
    public ImmutableSet<ProfileId> getVotes() {
        return _votes;
    }

    public boolean isVoted() {
        return _voted;
    }
}
