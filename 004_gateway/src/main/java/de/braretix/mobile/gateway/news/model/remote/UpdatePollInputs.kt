/*
 * Maps a local poll update to the generated UpdatePollInput, sending each field only when it is
 * set and converting the end date to epoch seconds.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.UpdatePollInput
import de.braretix.mobile.gateway.news.model.local.UpdatePollData
import de.braretix.mobile.gateway.util.toEpochSecond

fun UpdatePollData.toUpdatePollInput(): UpdatePollInput {
    val closedInput = Optional.presentIfNotNull(closed)
    val updateEndDateInput = Optional.presentIfNotNull(endDate?.let { toEpochSecond(it) })
    val deleteEndDateInput = Optional.presentIfNotNull(deleteEndDate)

    return UpdatePollInput(closedInput, updateEndDateInput, deleteEndDateInput)
}
