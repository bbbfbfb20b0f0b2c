/*
 * Converts a poll fragment into the local Poll, mapping each answer to a PollAnswer whose voters
 * become profiles. Vote and export rights come from the caller, and the CSV export URL is kept
 * only when export is allowed.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.PollFragment
import de.braretix.mobile.gateway.news.model.local.Poll
import de.braretix.mobile.gateway.news.model.local.PollAnswer
import de.braretix.mobile.gateway.util.toDate

internal fun PollFragment.toPoll(mayExport: Boolean, mayVote: Boolean) =
    Poll(
        id = id,
        postId = postId,
        question = question,
        answers = answers.map { answerSummary -> answerSummary.toPollAnswer() },
        allowMultipleVotes = allowMultipleAnswers,
        privacy = privacy.toPollPrivacy(),
        mayVote = mayVote,
        csvExportFileUrl = if (mayExport) csvExportFileUrl else null,
        ended = ended,
        endDate = endDate?.toDate(),
        closed = closed,
        closeDate = closeDate?.toDate(),
    )

/**
 * A null voters list becomes an empty list, so a PollAnswer always holds a list, even when voters
 * are hidden.
 */
private fun PollFragment.Answer.toPollAnswer() =
    PollAnswer(
        id = id,
        text = text,
        votes = votes,
        voters = voters?.map { voter ->
            voter.newsProfileFragment.toProfile()
        } ?: emptyList(),
        voted = isOwnVote
    )
