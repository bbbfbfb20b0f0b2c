/*
 * Converts generated poll answer fragments into PollAnswer models, one per answer and in the same
 * order, copying id, text and vote count and taking voted from isOwnVote.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.PollFragment
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfiles

data class PollAnswer(
    val id: String,
    val text: String,
    val votes: Int,
    val voters: List<Profile>,
    val voted: Boolean
) {
    companion object {
        fun List<PollFragment.Answer>.toPollAnswers() = map { it.toPollAnswer() }

        private fun PollFragment.Answer.toPollAnswer(): PollAnswer {
            // When voters is null, profiles stays null and toProfiles receives it unchanged.
            val profiles = voters?.map { it.newsProfileFragment }
            return PollAnswer(id, text, votes, profiles.toProfiles(), isOwnVote)
        }
    }
}
