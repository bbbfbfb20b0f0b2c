/*
 * Defines a GraphQL mutation with no arguments that marks every post in the feed as read and
 * returns a Boolean result. With no fields of its own, any two instances are equal and share one
 * hash code. The runtime sends the fixed document or id and parses the reply into Data through
 * ADAPTER.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.MarkFeedAsReadMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.selections.MarkFeedAsReadMutationSelections

class MarkFeedAsReadMutation : Mutation<MarkFeedAsReadMutation.Data> {
  /**
   * Equality compares only the runtime class, so two separate instances count as the same
   * operation, and hashCode below follows the same rule.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The document declares no variables, so this writes nothing to the writer.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * markAllPostsAsRead is a non-null Boolean, matching the single scalar field selected in the
   * document.
   */
  data class Data(
    val markAllPostsAsRead: Boolean,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String = "93cbc1ca0ec3bd82ce4b3a69190e7294683d308ef814be7988c90f0190621d27"

    const val OPERATION_NAME: String = "MarkFeedAsReadMutation"

    val OPERATION_DOCUMENT: String
      get() = "mutation MarkFeedAsReadMutation { markAllPostsAsRead }"

    /**
     * Built once from the response adapter and wrapped by obj() to read the JSON object under
     * data.
     */
    val ADAPTER: Adapter<Data> = MarkFeedAsReadMutation_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField = CompiledField.Builder("data",
        de.braretix.mobile.gateway.news.generated.type.Mutation.type).selections(MarkFeedAsReadMutationSelections.__root).build()
  }
}
