/*
 * Maps channel fragments to local channels, taking the subscription flags from the optional
 * subscription and every permission flag from the allowed actions list. The URL comes from the
 * caller's function applied to the channel id.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.type.ChannelAction
import de.braretix.mobile.gateway.news.model.local.Channel

internal fun ChannelFragment.toChannel(getUrl: (String) -> String) = Channel(
    id = id,
    name = title,
    subscribed = (subscription != null),
    subscriptionMandatory = subscription?.mandatory ?: false,
    notificationsEnabled = subscription?.notificationsEnabled ?: false,
    mayCreateEvent = allowedActions.contains(ChannelAction.CREATE_EVENT),
    mayCreatePost = allowedActions.contains(ChannelAction.CREATE_POST),
    mayPinPost = allowedActions.contains(ChannelAction.PIN_POST),
    mayEdit = allowedActions.contains(ChannelAction.RENAME),
    mayDelete = allowedActions.contains(ChannelAction.DELETE),
    mayReadScheduledPosts = allowedActions.contains(ChannelAction.READ_SCHEDULED_POSTS),
    mayReadSubscribers = allowedActions.contains(ChannelAction.READ_SUBSCRIBERS),
    url = getUrl(id),
)

internal fun List<ChannelFragment>.toChannels(getUrl: (String) -> String) = map {
    it.toChannel(getUrl)
}
