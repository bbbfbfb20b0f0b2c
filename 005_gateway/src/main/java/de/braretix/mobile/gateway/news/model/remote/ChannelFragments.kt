/*
 * Converts channel fragments from the GraphQL API into local Channel models, derives subscription
 * state and permission flags, and asks the caller for each channel's URL.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.type.ChannelAction
import de.braretix.mobile.gateway.news.model.local.Channel

/**
 * A missing subscription means not subscribed, with the mandatory and notification flags then
 * false. Each permission flag is true only when its ChannelAction appears in allowedActions.
 */
internal fun ChannelFragment.toChannel(getUrl: (ChannelId) -> String) = Channel(
    id = id,
    title = title,
    isSubscribed = subscription != null,
    isMandatory = subscription?.mandatory ?: false,
    notificationsReceived = subscription?.notificationsEnabled ?: false,
    isEventCreationAllowed = ChannelAction.CREATE_EVENT in allowedActions,
    isPostCreationAllowed = ChannelAction.CREATE_POST in allowedActions,
    isPostPinningAllowed = ChannelAction.PIN_POST in allowedActions,
    isEditAllowed = ChannelAction.UPDATE in allowedActions,
    isDeleteAllowed = ChannelAction.DELETE in allowedActions,
    isScheduledPostsReadingAllowed = ChannelAction.READ_SCHEDULED_POSTS in allowedActions,
    isSubscriberReadingAllowed = ChannelAction.READ_SUBSCRIBERS in allowedActions,
    url = getUrl(id),
    archiveDays = defaultArchiveDays
)

/**
 * Keeps the order of the input list.
 */
internal fun List<ChannelFragment>.toChannels(getUrl: (ChannelId) -> String) =
    map { fragment ->
        fragment.toChannel(getUrl)
    }
