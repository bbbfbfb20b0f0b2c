/*
 * Carries the id of a removed poll, which may be null.
 */
package de.braretix.mobile.gateway.news.model

data class RemovedPollData(
    val pollId: String?
)
