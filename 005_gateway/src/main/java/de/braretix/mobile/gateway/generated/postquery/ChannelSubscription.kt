package de.braretix.mobile.gateway.generated.postquery

import com.expediagroup.graphql.client.Generated

@Generated
data class ChannelSubscription(
    val notificationsEnabled: Boolean,
)
