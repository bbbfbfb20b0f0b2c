package de.braretix.mobile.gateway.generated.postquery

import com.expediagroup.graphql.client.Generated
import de.braretix.mobile.gateway.generated.enums.ProfileStatus

@Generated
data class Profile(
    val id: String,
    val name: String,
    val imageUrl: String,
    val status: ProfileStatus,
)
