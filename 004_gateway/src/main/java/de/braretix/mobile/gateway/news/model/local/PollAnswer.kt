/*
 * One poll option, with its text, a vote count, the voters' profiles and a voted flag.
 */
package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.people.model.local.Profile

data class PollAnswer(
    val id: String,
    val text: String,
    val votes: Int,
    val voters: List<Profile>,
    val voted: Boolean,
)
