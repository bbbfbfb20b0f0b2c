/*
 * Immutable pair of Long start and end values; nothing checks that start comes before end.
 */
package de.braretix.mobile.gateway.news.generated.type

data class EventInput(
    val startDate: Long,
    val endDate: Long,
)
