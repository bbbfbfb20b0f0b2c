/*
 * Defines a GraphQL mutation that adds a like to the item given by itemId and reads back the id of
 * the created like. The Apollo runtime takes the operation text or id from the companion
 * constants, writes itemId through the variables adapter, and parses the reply with ADAPTER into
 * Data and AddLike. Only itemId differs between instances, so data class equality and hashing
 * depend on it alone.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.LikeMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.LikeMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.LikeMutationSelections

/**
 * itemId is typed Any, so its JSON form comes from the variables adapter together with the
 * supplied customScalarAdapters.
 */
data class LikeMutation(
  val itemId: Any,
) : Mutation<LikeMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The withDefaultValues flag is passed on unchanged, so this class makes no choice about default
   * values itself.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    LikeMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val addLike: AddLike,
  ) : Mutation.Data

  data class AddLike(
    val id: String,
  )

  companion object {
    const val OPERATION_ID: String = "721ae4c659ee4a66d875d21a5499b0e7c0d62ea7355b664a2d6a61d165311ee6"

    const val OPERATION_NAME: String = "LikeMutation"

    /**
     * The `${'$'}` escape puts a literal dollar sign into the text, so the server sees the GraphQL
     * variable $itemId and not a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation LikeMutation(${'$'}itemId: LikeableId!) { addLike(itemId: ${'$'}itemId) { id } }"

    /**
     * obj() wraps the field adapter so that it reads a whole JSON object, and the result is built
     * once and shared by every instance.
     */
    val ADAPTER: Adapter<Data> = LikeMutation_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField = CompiledField.Builder("data",
        de.braretix.mobile.gateway.news.generated.type.Mutation.type).selections(LikeMutationSelections.__root).build()
  }
}
