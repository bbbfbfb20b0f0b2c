/*
 * Converts local poll data into the generated GraphQL AddPollInput, with dates as epoch seconds.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.AddPollInput
import de.braretix.mobile.gateway.news.model.local.AddPollData
import de.braretix.mobile.gateway.util.toEpochSecond

internal fun AddPollData.toAddPollInput() = AddPollInput(
    question = question,
    answers = answers,
    allowMultipleAnswers = Optional.present(allowMultipleAnswers),
    privacy = Optional.present(pollPrivacy.toApiPollPrivacy()),
    endDate = Optional.presentIfNotNull(endDate?.toEpochSecond()),
)
