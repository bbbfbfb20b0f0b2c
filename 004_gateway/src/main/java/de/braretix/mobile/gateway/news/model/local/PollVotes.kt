/*
 * Holds a list of answer ids; Jackson maps it to and from the JSON key "votes".
 */
package de.braretix.mobile.gateway.news.model.local

import com.fasterxml.jackson.annotation.JsonProperty

data class PollVotes(@JsonProperty("votes") val answerIds: List<String>)
