/*
 * Exposes the ChannelQuery document as a constant whose text is identical to ChannelQuery.query,
 * on Java class ChannelQueryKt.
 */
@file:JvmName("ChannelQueryKt")

package de.braretix.mobile.gateway.generated

/**
 * Takes one required ChannelId variable; the result field is aliased to channel.
 */
public const val CHANNEL_QUERY: String = "query ChannelQuery(${'$'}id: ChannelId!) {\n    channel: channel(id: ${'$'}id) {\n        ...channelFragment\n    }\n}\n\nfragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}"
