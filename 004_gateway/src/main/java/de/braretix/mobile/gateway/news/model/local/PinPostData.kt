package de.braretix.mobile.gateway.news.model.local

import java.util.Date

/**
 * POJO Class to pin a post
 */
data class PinPostData(
        val lastKnownModifyDate:Date
)
