package de.braretix.mobile.gateway.generated.subscribechannelmutation

import com.expediagroup.graphql.client.Generated

@Generated
data class ChannelSubscription (val channel : Channel)
