package de.braretix.mobile.gateway.news.model.local

/**
 * The pollId may be null, since it defaults to null when no poll is named.
 */
data class DeletePollData(
    /**
     * The ID of the poll, which should be deleted
     */
    val pollId: String? = null
)
