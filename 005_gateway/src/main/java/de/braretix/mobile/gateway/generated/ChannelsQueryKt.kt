/*
 * Exposes the ChannelsQuery document as a constant, on Java class ChannelsQueryKt.
 */
@file:JvmName("ChannelsQueryKt")

package de.braretix.mobile.gateway.generated

/**
 * Takes no variables; each channel uses the same channelFragment fields as CHANNEL_QUERY.
 */
public const val CHANNELS_QUERY: String = "query ChannelsQuery {\n    channels {\n        ...channelFragment\n    }\n}\n\nfragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}"
