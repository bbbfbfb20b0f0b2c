/*
 * Carries optional changes to a poll's closed state and end date, each defaulting to null.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class UpdatePollData(
    val closed: Boolean? = null,
    val endDate: Date? = null,
    val deleteEndDate: Boolean? = null
)
