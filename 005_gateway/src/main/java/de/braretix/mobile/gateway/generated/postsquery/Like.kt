package de.braretix.mobile.gateway.generated.postsquery

import com.expediagroup.graphql.client.Generated

@Generated
data class Like(
    val id: String,
    val itemId: String,
    val profile: Profile,
)
