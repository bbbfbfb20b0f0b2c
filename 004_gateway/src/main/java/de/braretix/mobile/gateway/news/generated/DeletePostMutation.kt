/*
 * Describes a GraphQL mutation that deletes a post by its id, for the Apollo Kotlin client. The
 * data class holds the single variable and hands it to the variables adapter, while ADAPTER and
 * ROOT_FIELD turn the response into Data, whose only field is a String. Every metadata method
 * returns a companion constant, so instances differ only in id.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.DeletePostMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.DeletePostMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.DeletePostMutationSelections

data class DeletePostMutation(
  val id: String,
) : Mutation<DeletePostMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    // Delegates writing the id variable; the document declares $id as PostId!, so a non-null
    // String is always sent.
    DeletePostMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val deletePost: String,
  ) : Mutation.Data

  companion object {
    const val OPERATION_ID: String =
        "9488f7bf0c858ab2f8d5da81498b0dc2e4d7811cbcccffa9c21741843f36a8c8"

    const val OPERATION_NAME: String = "DeletePostMutation"

    /**
     * The ${'$'} escapes yield a literal dollar sign, so the text holds the GraphQL variable $id
     * instead of a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation DeletePostMutation(${'$'}id: PostId!) { deletePost(id: ${'$'}id) }"

    /**
     * obj() wraps the generated response adapter so Data is read from a JSON object.
     */
    val ADAPTER: Adapter<Data> = DeletePostMutation_ResponseAdapter.Data.obj()

    /**
     * The root field is named "data", typed as the schema's Mutation, with its selections taken
     * from DeletePostMutationSelections.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
        name = "data",
        type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
    )
    .selections(DeletePostMutationSelections.__root)
    .build()
  }
}
