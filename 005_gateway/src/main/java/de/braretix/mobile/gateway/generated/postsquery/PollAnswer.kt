package de.braretix.mobile.gateway.generated.postsquery

import com.expediagroup.graphql.client.Generated

@Generated
data class PollAnswer(
    val id: String,
    val text: String,
    val voters: List<Profile>,
    val position: Int,
)
