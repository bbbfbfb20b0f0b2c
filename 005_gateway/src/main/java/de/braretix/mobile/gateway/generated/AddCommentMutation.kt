package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.addcommentmutation.Comment
import de.braretix.mobile.gateway.generated.inputs.AddCommentInput
import kotlin.reflect.KClass

@Generated
public class AddCommentMutation(
  override val variables: Variables,
) : GraphQLClientRequest<AddCommentMutation.Result> {
  override val query: String = "mutation AddCommentMutation(${'$'}input: AddCommentInput!) {\n    addComment(input: ${'$'}input) {\n        ...commentFragment\n    }\n}\n\nfragment commentFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    responses {\n        ...commentAnswerFragment\n    },\n    deleted\n}\n\nfragment commentAnswerFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    deleted\n}\n\nfragment profileFragment on Profile {\n    id,\n    name,\n    imageUrl,\n    status\n}\n\nfragment likeFragment on Like {\n    id,\n    itemId,\n    profile {\n        ...profileFragment\n    }\n}"

  override val operationName: String = "AddCommentMutation"

  override fun responseType(): KClass<Result> = Result::class

  @Generated
  public data class Variables(
    public val `input`: AddCommentInput,
  )

  @Generated
  public data class Result(
    public val addComment: Comment,
  )
}
