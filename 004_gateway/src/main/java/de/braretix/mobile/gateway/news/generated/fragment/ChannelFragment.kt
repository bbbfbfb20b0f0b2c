/*
 * Holds a channel's id, title, optional subscription and permitted actions as an immutable value
 * exposed through Channel.Data.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.ChannelAction

data class ChannelFragment(
  val id: String,
  val title: String,
  val subscription: Subscription?,
  val allowedActions: List<ChannelAction>,
) : Channel.Data {
  /**
   * Present only when the outer subscription field is non-null.
   */
  data class Subscription(
    val notificationsEnabled: Boolean,
    val mandatory: Boolean,
  )
}
