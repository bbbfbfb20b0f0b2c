package de.braretix.mobile.gateway.generated.addpostmutation

import com.expediagroup.graphql.client.Generated

@Generated
data class ChannelSubscription (
  val notificationsEnabled : Boolean,
)
