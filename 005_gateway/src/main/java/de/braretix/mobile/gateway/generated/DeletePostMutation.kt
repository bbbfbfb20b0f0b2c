package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import kotlin.reflect.KClass

// language=graphql
const val DELETE_POST_MUTATION = "mutation DeletePostMutation(${'$'}id: PostId!) {\n    deletePost(id: ${'$'}id)\n}"

@Generated
class DeletePostMutation(
    override val variables: Variables,
) : GraphQLClientRequest<DeletePostMutation.Result> {
    override val query: String = DELETE_POST_MUTATION
    override val operationName: String = "DeletePostMutation"

    override fun responseType(): KClass<Result> = Result::class

    @Generated
    data class Variables(
        val id: String,
    )

    @Generated
    data class Result(
        val deletePost: String,
    )
}
