/*
 * Describes a GraphQL mutation that updates one post, in the form the Apollo Kotlin runtime
 * expects. An instance holds the variables. The runtime sends document() or id(), writes the
 * variables through serializeVariables, and parses the reply with adapter() into Data, whose
 * updatePost holds the post as a PostFragment. The companion values are built once and shared by
 * every instance.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.UpdatePostMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UpdatePostMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.UpdatePostMutationSelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage
import de.braretix.mobile.gateway.news.generated.type.UpdatePostInput

data class UpdatePostMutation(
  val input: UpdatePostInput,
  val exportLanguage: CsvExportLanguage,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Mutation<UpdatePostMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the variables by passing this whole instance to the variables adapter;
   * withDefaultValues is forwarded unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) = UpdatePostMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
      withDefaultValues)

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val updatePost: UpdatePost,
  ) : Mutation.Data

  /**
   * __typename is kept beside the fragment data because the document selects it next to
   * ...postFragment.
   */
  data class UpdatePost(
    val __typename: String,
    val postFragment: PostFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "512536cc9cfb56fc046ba2b5ec4790997195a114a8dd0971a4e77f3c3e8ff90f"

    const val OPERATION_NAME: String = "UpdatePostMutation"

    /**
     * A getter, so the text is produced on each call rather than held in a field. It carries the
     * operation plus every fragment reached from postFragment, including nested ones such as
     * eventAttendanceFragment via postEventFragment. Any spread fragment left out of this text
     * would make the document invalid.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdatePostMutation(\$input: UpdatePostInput!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { updatePost(input: \$input, targetLanguage: \$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: \$exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: \$exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    val ADAPTER: Adapter<Data> = UpdatePostMutation_ResponseAdapter.Data.obj()

    /**
     * Root of the compiled field tree: a field named data of the schema's Mutation type, whose
     * children come from UpdatePostMutationSelections.__root.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
        name = "data",
        type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
      )
      .selections(UpdatePostMutationSelections.__root)
      .build()
  }
}
