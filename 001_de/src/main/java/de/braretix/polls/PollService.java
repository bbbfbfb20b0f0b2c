package de.braretix.polls;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.polls.model.Poll;
import de.braretix.polls.model.PollAnswer;
import de.braretix.polls.model.PollAnswerId;
import de.braretix.polls.model.pollid.PollId;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/**
 * The quick polls of the posts, in memory. A vote sets the answers a profile chose in a poll: it replaces the
 * profile's earlier vote there, and an empty vote withdraws it. Whether the voter may see the poll and whether the
 * answers fit the poll is checked by the callers.
 */
@Service
@ParametersAreNonnullByDefault
public class PollService {

	/**
	 * Polls live only in this process's memory and are gone after a restart. Every update goes
	 * through an atomic map operation.
	 */
	private final ConcurrentMap<PollId, Poll> _polls = new ConcurrentHashMap<>();

	/**
	 * Makes a poll of the item (a post) with the answers' texts, in their order, without votes.
	 */
	@Nonnull
	public Poll createPoll(final ItemId parentId, final String question, final boolean allowMultipleAnswers,
			final List<String> answers) {
		final ImmutableList.Builder<PollAnswer> pollAnswers = ImmutableList.builder();
		for (final String answer : answers) {
			// Each answer gets a random id and an empty vote set, and the answers keep the order
			// of the list.
			pollAnswers.add(new PollAnswer(new PollAnswerId(UUID.randomUUID()), answer, ImmutableSet.of()));
		}
		final Poll poll = new Poll(new PollId(UUID.randomUUID().toString()), parentId, question,
				allowMultipleAnswers, pollAnswers.build());
		_polls.put(poll.getId(), poll);
		return poll;
	}

	/** The poll, empty if there is none. */
	@Nonnull
	public Optional<Poll> findPoll(final PollId pollId) {
		return Optional.ofNullable(_polls.get(pollId));
	}

	/**
	 * Sets the answers the profile chose in the poll; answers of other polls are ignored. Nothing happens if
	 * there is no such poll.
	 */
	public void vote(final ProfileId voter, final PollId pollId, final ImmutableSet<PollAnswerId> answerIds) {
		// computeIfPresent runs atomically for the poll, so concurrent votes on one poll do not
		// lose each other's changes. The Poll is rebuilt, never changed in place.
		_polls.computeIfPresent(pollId, (id, poll) -> {
			final ImmutableList.Builder<PollAnswer> answers = ImmutableList.builder();
			for (final PollAnswer answer : poll.getAnswers()) {
				final ImmutableSet.Builder<ProfileId> votes = ImmutableSet.builder();
				for (final ProfileId vote : answer.getVotes()) {
					// Removes the voter from every answer first, so a new vote replaces the old
					// one and an empty set withdraws it.
					if (!vote.equals(voter)) {
						votes.add(vote);
					}
				}
				// Ids that belong to no answer of this poll are ignored. Several ids add the voter
				// to several answers, because the multiple-answer rule is left to callers.
				if (answerIds.contains(answer.getId())) {
					votes.add(voter);
				}
				answers.add(new PollAnswer(answer.getId(), answer.getText(), votes.build()));
			}
			return new Poll(poll.getId(), poll.getParentId(), poll.getQuestion(), poll.isAllowMultipleAnswers(),
					answers.build());
		});
	}

	/** Deletes the poll with its votes. */
	public void deletePoll(final PollId pollId) {
		_polls.remove(pollId);
	}
}
