package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.feedquery.Post
import kotlin.reflect.KClass

// language=graphql
const val FEED_QUERY = "query FeedQuery(${'$'}offset: Int!, ${'$'}limit: Int!, ${'$'}pinned: Boolean!) {\n    posts: feed(offset: ${'$'}offset, limit: ${'$'}limit, pinned: ${'$'}pinned) {\n        ...postFragment\n    }\n}\n\nfragment postFragment on Post {\n    id,\n    title,\n    text,\n    channelId,\n    createDate,\n    jsonContent,\n    author {\n        ...profileFragment\n    },\n    coverElementId,\n    attachments {\n        ...attachmentFragment\n    },\n    likes {\n        ...likeFragment\n    },\n    comments {\n        ...commentFragment\n    },\n    poll {\n        ...pollFragment\n    },\n    publishDate,\n    channel {\n        ...channelFragment\n    },\n    mayDelete,\n    mayEdit,\n    commentCount\n}\n\nfragment profileFragment on Profile {\n    id,\n    name,\n    imageUrl,\n    status\n}\n\nfragment attachmentFragment on Attachment {\n    id,\n    name,\n    type,\n    size,\n    mimeType\n}\n\nfragment commentFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    responses {\n        ...commentAnswerFragment\n    },\n    deleted\n}\n\nfragment commentAnswerFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    deleted\n}\n\nfragment pollFragment on Poll {\n    id,\n    postId,\n    question,\n    answers {\n        id,\n        text,\n        voters {\n            ...profileFragment\n        },\n        position\n    },\n    allowMultipleAnswers\n}\n\nfragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}\n\nfragment likeFragment on Like {\n    id,\n    itemId,\n    profile {\n        ...profileFragment\n    }\n}"

@Generated
class FeedQuery(
    override val variables: Variables,
) : GraphQLClientRequest<FeedQuery.Result> {
    override val query: String = FEED_QUERY
    override val operationName: String = "FeedQuery"

    override fun responseType(): KClass<Result> = Result::class

    @Generated
    data class Variables(
        val offset: Int,
        val limit: Int,
        val pinned: Boolean,
    )

    @Generated
    data class Result(
        val posts: List<Post>,
    )
}
