package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import kotlin.reflect.KClass

// language=graphql
const val DELETE_COMMENT_MUTATION = "mutation DeleteCommentMutation(${'$'}id: CommentId!) {\n    deleteComment(id: ${'$'}id)\n}"

@Generated
class DeleteCommentMutation(
    override val variables: Variables,
) : GraphQLClientRequest<DeleteCommentMutation.Result> {
    override val query: String = DELETE_COMMENT_MUTATION
    override val operationName: String = "DeleteCommentMutation"

    override fun responseType(): KClass<Result> = Result::class

    @Generated
    data class Variables(
        val id: String,
    )

    @Generated
    data class Result(
        val deleteComment: String,
    )
}
