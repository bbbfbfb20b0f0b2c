package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.type.ChannelAction
import de.braretix.mobile.gateway.news.model.local.Channel

/**
 * Without a subscription, mandatory and notification flags default to false; each permission is
 * true only if its action appears in allowedActions.
 */
internal fun ChannelFragment.toChannel(getUrl: (String) -> String) = Channel(
    id = id,
    title = title,
    hasSubscription = (subscription != null),
    isMandatory = subscription?.mandatory ?: false,
    isNotificationsEnabled = subscription?.notificationsEnabled ?: false,
    isAllowedToCreateEvent = allowedActions.contains(ChannelAction.CREATE_EVENT),
    isAllowedToCreatePost = allowedActions.contains(ChannelAction.CREATE_POST),
    isAllowedToPinPost = allowedActions.contains(ChannelAction.PIN_POST),
    isAllowedToRename = allowedActions.contains(ChannelAction.RENAME),
    isAllowedToDelete = allowedActions.contains(ChannelAction.DELETE),
    isAllowedToReadScheduledPosts = allowedActions.contains(ChannelAction.READ_SCHEDULED_POSTS),
    isAllowedToReadSubscribers = allowedActions.contains(ChannelAction.READ_SUBSCRIBERS),
    avatarUrl = getUrl(id),
)

/**
 * The same URL builder is applied to every channel id to produce its avatar URL.
 */
internal fun List<ChannelFragment>.toChannels(getUrl: (String) -> String) = map {
    it.toChannel(getUrl)
}
