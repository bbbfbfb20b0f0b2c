/*
 * Maps a generated poll fragment into the app's Poll model, converting answers and privacy through
 * their own companion extensions and adding permissions given by the caller.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.PollFragment
import de.braretix.mobile.gateway.news.model.PollAnswer.Companion.toPollAnswers
import de.braretix.mobile.gateway.news.model.PollPrivacy.Companion.toPollPrivacy

data class Poll(
    val id: String,
    val postId: String,
    val question: String,
    val answers: List<PollAnswer>,
    val allowMultipleVotes: Boolean,
    val privacy: PollPrivacy,
    val mayExport: Boolean,
    val mayVote: Boolean,
    val csvExportFileUrl: String
) {
    companion object {
        /**
         * mayExport and mayVote are not read from the fragment and must come from the caller; the
         * fragment's allowMultipleAnswers fills allowMultipleVotes.
         */
        fun PollFragment.toPoll(mayExport: Boolean, mayVote: Boolean) =
            Poll(
                id,
                postId,
                question,
                answers.toPollAnswers(),
                allowMultipleAnswers,
                privacy.toPollPrivacy(),
                mayExport,
                mayVote,
                csvExportFileUrl
            )
    }
}
