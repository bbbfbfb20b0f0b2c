/*
 * Describes the GraphQL mutation that updates a comment. The instance carries the update input and
 * an optional target language. The client gets the operation text, name and id from the companion
 * constants, writes the variables through the variables adapter, and reads the reply through
 * ADAPTER into Data. Data holds the single updateComment result.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.adapter.UpdateCommentMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UpdateCommentMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.selections.UpdateCommentMutationSelections
import de.braretix.mobile.gateway.news.generated.type.UpdateCommentInput

/**
 * targetLanguage defaults to Optional.Absent, which leaves the variable unset, while
 * Optional.Present(null) sets it to an explicit null.
 */
data class UpdateCommentMutation(
  val input: UpdateCommentInput,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Mutation<UpdateCommentMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // withDefaultValues is passed on unchanged, so the variables adapter alone decides how absent
    // optionals are written.
    UpdateCommentMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val updateComment: UpdateComment,
  ) : Mutation.Data

  /**
   * __typename is kept next to the fragment because the document asks for __typename before
   * spreading commentFragment on this field.
   */
  data class UpdateComment(
    val __typename: String,
    val commentFragment: CommentFragment,
  )

  companion object {
    const val OPERATION_ID: String = "dd12f76c85e94655edb232c9fae558b47dee61945a7a201d558ed20ff98090e7"

    const val OPERATION_NAME: String = "UpdateCommentMutation"

    /**
     * The type is written with its full package name because the imported Apollo Mutation
     * interface already uses the simple name Mutation.
     */
    val ROOT_FIELD: CompiledField =
        CompiledField.Builder(name = "data", type = de.`braretix`.mobile.gateway.news.generated.type.Mutation.type).selections(UpdateCommentMutationSelections.__root).build()

    /**
     * Each $ is escaped so Kotlin keeps it as text and does not read a template. The text defines
     * every fragment that commentFragment spreads. Replies nest only one level deep, since
     * commentAnswerFragment selects no responses.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdateCommentMutation(\$input: UpdateCommentInput!, \$targetLanguage: String = null ) { updateComment(input: \$input, targetLanguage: \$targetLanguage) { __typename ...commentFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment commentAnswerFragment on Comment { id postId referenceId reference { __typename ... on Comment { commentId: id author { __typename ...newsProfileFragment } } ... on Post { postId: id author { __typename ...newsProfileFragment } } } author { __typename ...newsProfileFragment } createdAt updatedAt jsonContent text attachments { __typename ...attachmentFragment } likes { total liked } deleted allowedActions translationContext { sourceLanguage isTranslated original { jsonContent } error } }  fragment commentFragment on Comment { id postId referenceId reference { __typename ... on Comment { commentId: id author { __typename ...newsProfileFragment } } ... on Post { postId: id author { __typename ...newsProfileFragment } } } author { __typename ...newsProfileFragment } createdAt updatedAt jsonContent text attachments { __typename ...attachmentFragment } likes { total liked } responses { __typename ...commentAnswerFragment } deleted allowedActions translationContext { sourceLanguage isTranslated original { jsonContent } error } }"

    /**
     * obj() wraps the Data adapter so it reads the response as a JSON object.
     */
    val ADAPTER: Adapter<Data> = UpdateCommentMutation_ResponseAdapter.Data.obj()
  }
}
