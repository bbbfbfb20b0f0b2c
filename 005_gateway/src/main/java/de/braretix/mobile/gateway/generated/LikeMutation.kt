package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.likemutation.Like
import kotlin.reflect.KClass

// language=graphql
const val LIKE_MUTATION = "mutation LikeMutation(${'$'}itemId: String!) {\n    addLike(itemId: ${'$'}itemId) {\n        id\n    }\n}"

@Generated
class LikeMutation(
    override val variables: Variables,
) : GraphQLClientRequest<LikeMutation.Result> {
    override val query: String = LIKE_MUTATION
    override val operationName: String = "LikeMutation"

    override fun responseType(): KClass<Result> = Result::class

    @Generated
    data class Variables(
        val itemId: String,
    )

    @Generated
    data class Result(
        val addLike: Like,
    )
}
