/*
 * Describes a GraphQL mutation for the Apollo Kotlin client that marks one post as read, given its
 * id. An instance carries only the id variable, which serializeVariables passes to the variables
 * adapter. The operation text, name and id come from fixed companion constants. Responses are
 * parsed through ADAPTER into Data, and ROOT_FIELD describes the selection tree under the "data"
 * root.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.MarkPostAsReadMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.MarkPostAsReadMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.MarkPostAsReadMutationSelections

data class MarkPostAsReadMutation(
  val id: String,
) : Mutation<MarkPostAsReadMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The instance itself is passed, so the adapter reads the id from it; withDefaultValues is
    // forwarded unchanged.
    MarkPostAsReadMutation_VariablesAdapter.serializeVariables(
      writer,
      this,
      customScalarAdapters,
      withDefaultValues,
    )
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * The document selects no subfields of markPostAsRead, so the field is a scalar and is held here
   * as a non-null String.
   */
  data class Data(
    val markPostAsRead: String,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "0d4b100763f7c0e1c31b1cb2050a40a0a299babc3b2c9533dafe05569d5174e6"

    /**
     * The value is rebuilt on each access; ${'$'} produces a literal dollar sign, so $id stays a
     * GraphQL variable and not a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation MarkPostAsReadMutation(${'$'}id: PostId!) { markPostAsRead(postId: ${'$'}id) }"

    const val OPERATION_NAME: String = "MarkPostAsReadMutation"

    val ROOT_FIELD: CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
    ).selections(MarkPostAsReadMutationSelections.__root).build()

    /**
     * obj() turns the response adapter for Data into the Adapter<Data> that adapter() returns.
     */
    val ADAPTER: Adapter<Data> = MarkPostAsReadMutation_ResponseAdapter.Data.obj()
  }
}
