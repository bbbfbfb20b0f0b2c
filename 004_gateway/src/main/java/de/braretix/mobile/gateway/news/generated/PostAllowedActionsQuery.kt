/*
 * Describes a GraphQL query for the Apollo Kotlin client that fetches the actions allowed on one
 * post, given its id. It follows the same pattern as the mutation: the id variable goes out
 * through the variables adapter, and fixed companion constants supply the operation text, name and
 * id. The response parses into Data, then Post, then a list of PostAction values.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.PostAllowedActionsQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.PostAllowedActionsQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.PostAllowedActionsQuerySelections
import de.braretix.mobile.gateway.news.generated.type.PostAction

data class PostAllowedActionsQuery(
  val id: String,
) : Query<PostAllowedActionsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this instance so the adapter can read the id; withDefaultValues is forwarded as
    // received.
    PostAllowedActionsQuery_VariablesAdapter.serializeVariables(
      writer,
      this,
      customScalarAdapters,
      withDefaultValues,
    )
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * post is nullable, so a null post field in the response parses to null here; callers must check
   * it before reading allowedActions.
   */
  data class Data(
    val post: Post?,
  ) : Query.Data

  /**
   * Post mirrors the only field the document selects inside post. Adding a property here also
   * needs matching changes to the document, the selections and the response adapter.
   */
  data class Post(
    val allowedActions: List<PostAction>,
  )

  companion object {
    const val OPERATION_ID: String = "8aec3d19e03781ce0b0f1ca9cc3c9db691ab4cb1dcd99a5e803b75cb938367fd"

    /**
     * The alias "post: post(...)" keeps the response key the same as the field name; ${'$'} keeps
     * $id a literal GraphQL variable.
     */
    val OPERATION_DOCUMENT: String
      get() = "query PostAllowedActionsQuery(${'$'}id: PostId!) { post: post(id: ${'$'}id) { allowedActions } }"

    const val OPERATION_NAME: String = "PostAllowedActionsQuery"

    /**
     * The root is named "data" and typed as the schema's Query type, with
     * PostAllowedActionsQuerySelections.__root as its selection tree.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.news.generated.type.Query.type
    ).selections(PostAllowedActionsQuerySelections.__root).build()

    val ADAPTER: Adapter<Data> = PostAllowedActionsQuery_ResponseAdapter.Data.obj()
  }
}
