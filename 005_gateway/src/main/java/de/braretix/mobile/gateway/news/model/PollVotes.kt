/*
 * Holds the chosen answer ids, which Jackson reads and writes under the JSON key votes.
 */
package de.braretix.mobile.gateway.news.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PollVotes(
    @param:JsonProperty("votes")
    @field:JsonProperty("votes")
    val answerIds: List<String>
)
