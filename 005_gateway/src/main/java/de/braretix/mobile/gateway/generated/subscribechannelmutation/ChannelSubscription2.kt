package de.braretix.mobile.gateway.generated.subscribechannelmutation

import com.expediagroup.graphql.client.Generated

@Generated
data class ChannelSubscription2 (val notificationsEnabled : Boolean)
