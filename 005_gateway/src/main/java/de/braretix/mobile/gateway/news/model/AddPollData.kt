/*
 * Carries a poll's question, answers, multiple-answer flag and privacy setting, and converts them
 * into the generated AddPollInput. The conversion wraps the flag and the privacy, mapped through
 * toApiPollPrivacy, in Optional.present, so both are always sent, even when the flag is false.
 */
package de.braretix.mobile.gateway.news.model

import com.apollographql.apollo3.api.Optional
import de.braretix.mobile.gateway.news.generated.type.AddPollInput
import de.braretix.mobile.gateway.news.model.PollPrivacy.Companion.toApiPollPrivacy

data class AddPollData(
    val question: String,
    val answers: List<String>,
    val allowMultipleAnswers: Boolean,
    val pollPrivacy: PollPrivacy,
) {
    companion object {
        fun AddPollData.toAddPollInput() = AddPollInput(
            question = question,
            answers = answers,
            allowMultipleAnswers = Optional.present(allowMultipleAnswers),
            pollType = Optional.present(
                pollPrivacy.toApiPollPrivacy()
            )
        )
    }
}
