/*
 * Describes one delete-comment operation as an Apollo Mutation. The constructor's id becomes the
 * $id variable, which DeleteCommentMutation_VariablesAdapter writes when serializeVariables is
 * called. ADAPTER reads the reply into Data, whose deleteComment is a plain non-null String. The
 * companion holds the operation text, name, fixed id and root field, so all instances share them
 * and only id differs. Because this is a data class, two instances with the same id are equal and
 * hash alike.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.DeleteCommentMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.DeleteCommentMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.DeleteCommentMutationSelections

/**
 * Apollo mutation that deletes one comment; the server answers with the id of the deleted comment.
 */
data class DeleteCommentMutation(
  val id: String,
) : Mutation<DeleteCommentMutation.Data> {
  /**
   * Returns a fixed constant rather than hashing OPERATION_DOCUMENT at runtime, so editing the
   * document text does not change what id() returns.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // The document declares $id as CommentId!, but the value is sent as a plain JSON string.
    DeleteCommentMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val deleteComment: String,
  ) : Mutation.Data

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "dc2b271afa822aef7df179667cf3daf9ba9be8c6f229219a905ff0c0a4081664"

    const val OPERATION_NAME: String = "DeleteCommentMutation"

    val OPERATION_DOCUMENT: String
      get() = "mutation DeleteCommentMutation(\$id: CommentId!) { deleteComment(id: \$id) }"

    val ADAPTER: Adapter<Data> = DeleteCommentMutation_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Mutation.type)
            .selections(DeleteCommentMutationSelections.__root).build()
  }
}
