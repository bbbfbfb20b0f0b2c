/*
 * Binds the request body of a poll vote, a JSON object whose votes field lists the chosen answer
 * UUIDs, and writes the same field name back out.
 */
package de.braretix.mobile.api.feed.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableSet;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PollVotes {
    private final ImmutableSet<UUID> _answerIds;

    /**
     * required = true makes Jackson reject a body without votes, and because the target is a set,
     * duplicate ids in the array collapse into one.
     */
    public PollVotes(@JsonProperty(value = "votes", required = true) ImmutableSet<UUID> answerIds) {
        _answerIds = answerIds;
    }

    @JsonProperty("votes")
    @Nonnull
    public ImmutableSet<UUID> getAnswerIds() {
        return _answerIds;
    }


}
