/*
 * Describes the remove-like operation as an Apollo Mutation. The itemId passed in is written as
 * the $itemId variable by UnlikeMutation_VariablesAdapter during serializeVariables. ADAPTER reads
 * the reply into Data, where removeLike may be null and otherwise carries only the id. The
 * operation text, name, fixed id and root field live in the companion and are shared by all
 * instances, and data-class equality compares itemId alone.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.UnlikeMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UnlikeMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.UnlikeMutationSelections

/**
 * Apollo mutation that removes the own like from a post or comment; a null removeLike means there was none.
 */
data class UnlikeMutation(
  val itemId: Any,
) : Mutation<UnlikeMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // itemId is typed Any because the document's LikeableId! variable goes through AnyAdapter,
    // which writes whatever value it is given as JSON.
    UnlikeMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val removeLike: RemoveLike?,
  ) : Mutation.Data

  /**
   * Holds only id because the document selects just { id } from removeLike.
   */
  data class RemoveLike(
    val id: String,
  )

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "1cad2671e38517ed65f303dcec10d9daac6d2af1cba6cc3750812d84d47cda26"

    const val OPERATION_NAME: String = "UnlikeMutation"

    val OPERATION_DOCUMENT: String
      get() = "mutation UnlikeMutation(\$itemId: LikeableId!) { removeLike(itemId: \$itemId) { id } }"

    val ADAPTER: Adapter<Data> = UnlikeMutation_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Mutation.type)
            .selections(UnlikeMutationSelections.__root).build()
  }
}
