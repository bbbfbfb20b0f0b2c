/*
 * Immutable model of a poll on a post: its question, answers with their votes, voting rules,
 * privacy level, and optional end and close dates.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class Poll(
    val id: String,
    val postId: String,
    val question: String,
    val answers: List<PollAnswer>,
    val allowMultipleVotes: Boolean,
    val privacy: PollPrivacy,
    val mayVote: Boolean,
    val csvExportFileUrl: String? = null,
    val ended: Boolean,
    val endDate: Date?,
    val closed: Boolean,
    val closeDate: Date?,
)
