package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.postquery.Post
import kotlin.reflect.KClass

@Generated
@kotlin.Suppress("UNCHECKED_CAST")
public class PostQuery(
  override val variables: PostQuery.Variables,
) : GraphQLClientRequest<PostQuery.Result> {
  override val query: String = POST_QUERY

  override val operationName: String = "PostQuery"

  override fun responseType(): KClass<PostQuery.Result> = PostQuery.Result::class

  @Generated
  public data class Variables(
    public val id: String,
  )

  @Generated
  public data class Result(
    public val post: Post? = null,
  )
}
