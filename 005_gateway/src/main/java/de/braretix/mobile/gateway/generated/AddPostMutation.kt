package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.addpostmutation.Post
import de.braretix.mobile.gateway.generated.inputs.AddPostInput
import kotlin.reflect.KClass

@Generated
public class AddPostMutation(
  override val variables: Variables,
) : GraphQLClientRequest<AddPostMutation.Result> {
  override val query: String = "mutation AddPostMutation(${'$'}input: AddPostInput!) {\n    addPost(input: ${'$'}input) {\n        ...postFragment\n    }\n}\n\nfragment postFragment on Post {\n    id,\n    title,\n    text,\n    channelId,\n    createDate,\n    jsonContent,\n    author {\n        ...profileFragment\n    },\n    coverElementId,\n    attachments {\n        ...attachmentFragment\n    },\n    likes {\n        ...likeFragment\n    },\n    comments {\n        ...commentFragment\n    },\n    poll {\n        ...pollFragment\n    },\n    publishDate,\n    channel {\n        ...channelFragment\n    },\n    mayDelete,\n    mayEdit,\n    commentCount\n}\n\nfragment profileFragment on Profile {\n    id,\n    name,\n    imageUrl,\n    status\n}\n\nfragment attachmentFragment on Attachment {\n    id,\n    name,\n    type,\n    size,\n    mimeType\n}\n\nfragment commentFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    responses {\n        ...commentAnswerFragment\n    },\n    deleted\n}\n\nfragment commentAnswerFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    deleted\n}\n\nfragment pollFragment on Poll {\n    id,\n    postId,\n    question,\n    answers {\n        id,\n        text,\n        voters {\n            ...profileFragment\n        },\n        position\n    },\n    allowMultipleAnswers\n}\n\nfragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}\n\nfragment likeFragment on Like {\n    id,\n    itemId,\n    profile {\n        ...profileFragment\n    }\n}"

  override val operationName: String = "AddPostMutation"

  override fun responseType(): KClass<Result> = Result::class

  @Generated
  public data class Variables(
    public val `input`: AddPostInput,
  )

  @Generated
  public data class Result(
    public val addPost: Post,
  )
}
