/*
 * Maps a local poll update onto the generated GraphQL UpdatePollInput, where any null field
 * becomes an absent field instead of an explicit null.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional
import de.braretix.mobile.gateway.news.generated.type.UpdatePollInput
import de.braretix.mobile.gateway.news.model.local.UpdatePollData
import de.braretix.mobile.gateway.util.toEpochSecond

/**
 * The privacy value is converted to its API form and endDate to epoch seconds before wrapping.
 * deleteEndDate is sent as its own flag, because a null endDate only leaves the field absent.
 */
fun UpdatePollData.toUpdatePollInput(): UpdatePollInput {
    return UpdatePollInput(
        question = Optional.presentIfNotNull(question),
        answers = Optional.presentIfNotNull(answers),
        allowMultipleAnswers = Optional.presentIfNotNull(allowMultipleAnswers),
        privacy = Optional.presentIfNotNull(privacy?.toApiPollPrivacy()),
        closed = Optional.presentIfNotNull(closed),
        endDate = Optional.presentIfNotNull(endDate?.toEpochSecond()),
        deleteEndDate = Optional.presentIfNotNull(deleteEndDate),
    )
}
