/*
 * Holds optional poll changes; every field defaults to null, so a caller sets only the values it
 * changes.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class UpdatePollData(
    val question: String? = null,
    val answers: List<String>? = null,
    val allowMultipleAnswers: Boolean? = null,
    val privacy: PollPrivacy? = null,
    val closed: Boolean? = null,
    val endDate: Date? = null,
    val deleteEndDate: Boolean? = null,
)
