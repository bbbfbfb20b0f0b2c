/*
 * Holds one channel's fields as an immutable value that also implements Channel.Data; only the
 * subscription may be null, while every other field is required.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.ChannelAction

data class ChannelFragment(
  val id: String,
  val title: String,
  val subscription: Subscription?,
  val allowedActions: List<ChannelAction>,
  val defaultArchiveDays: Int,
) : Channel.Data {
  data class Subscription(
    val notificationsEnabled: Boolean,
    val mandatory: Boolean,
  )
}
