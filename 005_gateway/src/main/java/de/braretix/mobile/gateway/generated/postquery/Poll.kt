package de.braretix.mobile.gateway.generated.postquery

import com.expediagroup.graphql.client.Generated

@Generated
data class Poll(
    val id: String,
    val postId: String,
    val question: String,
    val answers: List<PollAnswer>,
    val allowMultipleAnswers: Boolean,
)
