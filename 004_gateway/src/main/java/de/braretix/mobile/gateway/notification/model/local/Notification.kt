/*
 * Holds one notification as the gateway passes it on.
 */
package de.braretix.mobile.gateway.notification.model.local

import com.fasterxml.jackson.annotation.JsonFormat
import java.time.Instant

/**
 * Both dates are written as epoch milliseconds, and incoming integers are read as milliseconds,
 * not nanoseconds.
 */
data class Notification(
    val id: String,
    val appId: String,
    val title: String,
    val text: String,
    val targetId: String?,
    val type: String,
    val marked: Boolean,
    val status: String,
    @get:JsonFormat(
        shape = JsonFormat.Shape.NUMBER_INT,
        without = [JsonFormat.Feature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS],
    )
    val createDate: Instant,
    @get:JsonFormat(
        shape = JsonFormat.Shape.NUMBER_INT,
        without = [JsonFormat.Feature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS],
    )
    val updateDate: Instant?,
)
