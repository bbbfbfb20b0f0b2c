/*
 * Holds the text of a GraphQL query that fetches one page of a channel's posts, chosen by offset
 * and limit and filtered by the scheduled and pinned flags. Fragments expand each post with its
 * author, attachments, likes, comments, poll voters and channel permissions. The response field is
 * aliased to `posts`, so results arrive under that key rather than `channelPosts`.
 */
package de.braretix.mobile.gateway.generated

/**
 * Each `${'$'}` writes a literal dollar sign, so `$id` becomes a GraphQL variable instead of a
 * Kotlin template. Replies use `commentAnswerFragment`, which leaves out `responses`, so comment
 * nesting stops at one level. Every fragment that is spread, including `profileFragment` inside
 * `likeFragment`, must be defined in this string, or GraphQL validation rejects the query.
 */
public const val POSTS_QUERY: String =
    "query PostsQuery(${'$'}id:ChannelId!, ${'$'}offset: Int!, ${'$'}limit: Int!, ${'$'}scheduled: Boolean!, ${'$'}pinned: Boolean!) " +
        "{\n    posts: channelPosts(channelId: ${'$'}id, offset: ${'$'}offset, limit: ${'$'}limit, scheduled: ${'$'}scheduled, pinned: ${'$'}pinned) " +
        "{\n        ...postFragment\n    }\n}\n\n" +
        "fragment postFragment on Post " +
        "{\n    id,\n    title,\n    text,\n    channelId,\n    createDate,\n    jsonContent,\n    author {\n        ...profileFragment\n    }," +
        "\n    coverElementId,\n    attachments {\n        ...attachmentFragment\n    },\n    likes {\n        ...likeFragment\n    },\n    comments " +
        "{\n        ...commentFragment\n    },\n    poll {\n        ...pollFragment\n    },\n    publishDate,\n    " +
        "channel {\n        ...channelFragment\n    },\n    mayDelete,\n    mayEdit,\n    commentCount\n}" +
        "\n\nfragment profileFragment on Profile {\n    id,\n    name,\n    imageUrl,\n    status\n}\n\n" +
        "fragment attachmentFragment on Attachment {\n    id,\n    name,\n    type,\n    size,\n    mimeType\n}" +
        "\n\nfragment commentFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author " +
        "{\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n" +
        "    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes " +
        "{\n        ...likeFragment\n    },\n    responses {\n        ...commentAnswerFragment\n    },\n    deleted\n}\n\n" +
        "fragment commentAnswerFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    " +
        "updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    deleted\n" +
        "}\n\nfragment pollFragment on Poll {\n    id,\n    postId,\n    question,\n    answers {\n        id,\n        text,\n        voters {\n            ..." +
        "profileFragment\n        },\n        position\n    },\n    allowMultipleAnswers\n}\n\n" +
        "fragment channelFragment on Channel {\n    id,\n    title,\n    subscription " +
        "{\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}" +
        "\n\nfragment likeFragment on Like {\n    id,\n    itemId,\n    profile {\n        ...profileFragment\n    }\n}"
