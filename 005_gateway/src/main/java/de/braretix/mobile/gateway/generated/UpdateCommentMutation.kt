package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.inputs.EditCommentInput
import de.braretix.mobile.gateway.generated.updatecommentmutation.Comment
import kotlin.reflect.KClass

public const val UPDATE_COMMENT_MUTATION: String =
    "mutation UpdateCommentMutation(${'$'}input: EditCommentInput!) {\n    editComment(input: ${'$'}input) {\n        " +
        "...commentFragment\n    }\n}\n\nfragment commentFragment on Comment {\n    id,\n    postId,\n    parentId,\n    " +
        "author {\n        ...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    " +
        "jsonContent,\n    text,\n    mayEdit,\n    mayDelete,\n    likes {\n        ...likeFragment\n    },\n    " +
        "responses {\n        ...commentAnswerFragment\n    },\n    deleted\n}\n\n" +
        "fragment commentAnswerFragment on Comment {\n    id,\n    postId,\n    parentId,\n    author {\n        " +
        "...profileFragment\n    },\n    createdAt,\n    updatedAt,\n    jsonContent,\n    text,\n    mayEdit,\n    " +
        "mayDelete,\n    likes {\n        ...likeFragment\n    },\n    deleted\n}\n\nfragment profileFragment on Profile {\n    " +
        "id,\n    name,\n    imageUrl,\n    status\n}\n\nfragment likeFragment on Like {\n    " +
        "id,\n    itemId,\n    profile {\n        ...profileFragment\n    }\n}"

@Generated
public class UpdateCommentMutation(
    override val variables: Variables,
) : GraphQLClientRequest<UpdateCommentMutation.Result> {
    override val query: String = UPDATE_COMMENT_MUTATION

    override val operationName: String = "UpdateCommentMutation"

    override fun responseType(): KClass<Result> {
        return Result::class
    }

    @Generated
    public data class Variables(
        val `input`: EditCommentInput,
    )

    @Generated
    public data class Result(
        val editComment: Comment,
    )
}
