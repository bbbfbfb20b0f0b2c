package de.braretix.mobile.gateway.news.model

import java.util.Date

/**
 * @property lastKnownModifyDate The last known modifyDate for the mutation object.
 */
data class PinPostData(
    val lastKnownModifyDate: Date,
)
