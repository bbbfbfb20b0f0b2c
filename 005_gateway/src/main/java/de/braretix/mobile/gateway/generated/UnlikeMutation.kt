package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.unlikemutation.Like
import kotlin.reflect.KClass

public const val UNLIKE_MUTATION: String =
    "mutation UnlikeMutation(${'$'}itemId: String!) {\n    removeLike(itemId: ${'$'}itemId) {\n        " +
        "id\n    }\n}"

@Generated
public class UnlikeMutation(
    override val variables: Variables,
) : GraphQLClientRequest<UnlikeMutation.Result> {
    override val query: String = UNLIKE_MUTATION

    override val operationName: String = "UnlikeMutation"

    override fun responseType(): KClass<Result> {
        return Result::class
    }

    @Generated
    public data class Variables(
        val itemId: String,
    )

    @Generated
    public data class Result(
        val removeLike: Like? = null,
    )
}
