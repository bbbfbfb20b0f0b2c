package de.braretix.mobile.gateway.generated.updatepostmutation

import com.expediagroup.graphql.client.Generated

@Generated
data class ChannelSubscription(
    val notificationsEnabled: kotlin.Boolean
)
