package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest

import de.braretix.mobile.gateway.generated.inputs.EditPostInput
import de.braretix.mobile.gateway.generated.updatepostmutation.Post

import kotlin.reflect.KClass

@Generated
class UpdatePostMutation(
  override val variables: Variables,
) : GraphQLClientRequest<UpdatePostMutation.Result> {
  override val query: String =
    "mutation UpdatePostMutation(\$input: EditPostInput!) {\n" +
      "    editPost(input: \$input) {\n" +
      "        ...postFragment\n" +
      "    }\n" +
      "}\n" +
      "\n" +
      "fragment postFragment on Post {\n" +
      "    id,\n" +
      "    title,\n" +
      "    text,\n" +
      "    channelId,\n" +
      "    createDate,\n" +
      "    jsonContent,\n" +
      "    author {\n" +
      "        ...profileFragment\n" +
      "    },\n" +
      "    coverElementId,\n" +
      "    attachments {\n" +
      "        ...attachmentFragment\n" +
      "    },\n" +
      "    likes {\n" +
      "        ...likeFragment\n" +
      "    },\n" +
      "    comments {\n" +
      "        ...commentFragment\n" +
      "    },\n" +
      "    poll {\n" +
      "        ...pollFragment\n" +
      "    },\n" +
      "    publishDate,\n" +
      "    channel {\n" +
      "        ...channelFragment\n" +
      "    },\n" +
      "    mayDelete,\n" +
      "    mayEdit,\n" +
      "    commentCount\n" +
      "}\n" +
      "\n" +
      "fragment profileFragment on Profile {\n" +
      "    id,\n" +
      "    name,\n" +
      "    imageUrl,\n" +
      "    status\n" +
      "}\n" +
      "\n" +
      "fragment attachmentFragment on Attachment {\n" +
      "    id,\n" +
      "    name,\n" +
      "    type,\n" +
      "    size,\n" +
      "    mimeType\n" +
      "}\n" +
      "\n" +
      "fragment commentFragment on Comment {\n" +
      "    id,\n" +
      "    postId,\n" +
      "    parentId,\n" +
      "    author {\n" +
      "        ...profileFragment\n" +
      "    },\n" +
      "    createdAt,\n" +
      "    updatedAt,\n" +
      "    jsonContent,\n" +
      "    text,\n" +
      "    mayEdit,\n" +
      "    mayDelete,\n" +
      "    responses {\n" +
      "        ...commentAnswerFragment\n" +
      "    },\n" +
      "    likes {\n" +
      "        ...likeFragment\n" +
      "    },\n" +
      "    deleted\n" +
      "}\n" +
      "\n" +
      "fragment commentAnswerFragment on Comment {\n" +
      "    id,\n" +
      "    postId,\n" +
      "    parentId,\n" +
      "    author {\n" +
      "        ...profileFragment\n" +
      "    },\n" +
      "    createdAt,\n" +
      "    updatedAt,\n" +
      "    jsonContent,\n" +
      "    text,\n" +
      "    mayEdit,\n" +
      "    mayDelete,\n" +
      "    likes {\n" +
      "        ...likeFragment\n" +
      "    },\n" +
      "    deleted\n" +
      "}\n" +
      "\n" +
      "fragment pollFragment on Poll {\n" +
      "    id,\n" +
      "    postId,\n" +
      "    question,\n" +
      "    answers {\n" +
      "        id,\n" +
      "        text,\n" +
      "        voters {\n" +
      "            ...profileFragment\n" +
      "        },\n" +
      "        position\n" +
      "    },\n" +
      "    allowMultipleAnswers\n" +
      "}\n" +
      "\n" +
      "fragment channelFragment on Channel {\n" +
      "    id,\n" +
      "    title,\n" +
      "    subscription {\n" +
      "        notificationsEnabled\n" +
      "    },\n" +
      "    mayCreatePost,\n" +
      "    mayEdit,\n" +
      "    mayDelete,\n" +
      "    mayReadScheduledPosts\n" +
      "}\n" +
      "\n" +
      "fragment likeFragment on Like {\n" +
      "    id,\n" +
      "    itemId,\n" +
      "    profile {\n" +
      "        ...profileFragment\n" +
      "    }\n" +
      "}"

  override val operationName: String = "UpdatePostMutation"

  override fun responseType(): KClass<Result> = Result::class

  @Generated
  data class Variables(
    val input: EditPostInput,
  )

  @Generated
  data class Result(
    val editPost: Post,
  )
}

internal const val UPDATE_POST_MUTATION: String =
  "mutation UpdatePostMutation(\$input: EditPostInput!) {\n" +
    "    editPost(input: \$input) {\n" +
    "        ...postFragment\n" +
    "    }\n" +
    "}\n" +
    "\n" +
    "fragment postFragment on Post {\n" +
    "    id,\n" +
    "    title,\n" +
    "    text,\n" +
    "    channelId,\n" +
    "    createDate,\n" +
    "    jsonContent,\n" +
    "    author {\n" +
    "        ...profileFragment\n" +
    "    },\n" +
    "    coverElementId,\n" +
    "    attachments {\n" +
    "        ...attachmentFragment\n" +
    "    },\n" +
    "    likes {\n" +
    "        ...likeFragment\n" +
    "    },\n" +
    "    comments {\n" +
    "        ...commentFragment\n" +
    "    },\n" +
    "    poll {\n" +
    "        ...pollFragment\n" +
    "    },\n" +
    "    publishDate,\n" +
    "    channel {\n" +
    "        ...channelFragment\n" +
    "    },\n" +
    "    mayDelete,\n" +
    "    mayEdit,\n" +
    "    commentCount\n" +
    "}\n" +
    "\n" +
    "fragment profileFragment on Profile {\n" +
    "    id,\n" +
    "    name,\n" +
    "    imageUrl,\n" +
    "    status\n" +
    "}\n" +
    "\n" +
    "fragment attachmentFragment on Attachment {\n" +
    "    id,\n" +
    "    name,\n" +
    "    type,\n" +
    "    size,\n" +
    "    mimeType\n" +
    "}\n" +
    "\n" +
    "fragment commentFragment on Comment {\n" +
    "    id,\n" +
    "    postId,\n" +
    "    parentId,\n" +
    "    author {\n" +
    "        ...profileFragment\n" +
    "    },\n" +
    "    createdAt,\n" +
    "    updatedAt,\n" +
    "    jsonContent,\n" +
    "    text,\n" +
    "    mayEdit,\n" +
    "    mayDelete,\n" +
    "    responses {\n" +
    "        ...commentAnswerFragment\n" +
    "    },\n" +
    "    likes {\n" +
    "        ...likeFragment\n" +
    "    },\n" +
    "    deleted\n" +
    "}\n" +
    "\n" +
    "fragment commentAnswerFragment on Comment {\n" +
    "    id,\n" +
    "    postId,\n" +
    "    parentId,\n" +
    "    author {\n" +
    "        ...profileFragment\n" +
    "    },\n" +
    "    createdAt,\n" +
    "    updatedAt,\n" +
    "    jsonContent,\n" +
    "    text,\n" +
    "    mayEdit,\n" +
    "    mayDelete,\n" +
    "    likes {\n" +
    "        ...likeFragment\n" +
    "    },\n" +
    "    deleted\n" +
    "}\n" +
    "\n" +
    "fragment pollFragment on Poll {\n" +
    "    id,\n" +
    "    postId,\n" +
    "    question,\n" +
    "    answers {\n" +
    "        id,\n" +
    "        text,\n" +
    "        voters {\n" +
    "            ...profileFragment\n" +
    "        },\n" +
    "        position\n" +
    "    },\n" +
    "    allowMultipleAnswers\n" +
    "}\n" +
    "\n" +
    "fragment channelFragment on Channel {\n" +
    "    id,\n" +
    "    title,\n" +
    "    subscription {\n" +
    "        notificationsEnabled\n" +
    "    },\n" +
    "    mayCreatePost,\n" +
    "    mayEdit,\n" +
    "    mayDelete,\n" +
    "    mayReadScheduledPosts\n" +
    "}\n" +
    "\n" +
    "fragment likeFragment on Like {\n" +
    "    id,\n" +
    "    itemId,\n" +
    "    profile {\n" +
    "        ...profileFragment\n" +
    "    }\n" +
    "}"
