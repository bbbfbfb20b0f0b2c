/*
 * Describes one GraphQL mutation that sets the caller's attendance for an event post and reads
 * back the full post. An Apollo client calls id, document and name to identify the operation,
 * serializeVariables to write the four variables as JSON, and adapter to parse the reply into
 * Data. Data holds one UpdateEventAttendance, whose postFragment carries the fields that the
 * postFragment selection asks for. The operation constants live in the companion object, so every
 * instance shares them.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.UpdateEventAttendanceMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UpdateEventAttendanceMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.UpdateEventAttendanceMutationSelections
import de.braretix.mobile.gateway.news.generated.type.Attendance
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * targetLanguage defaults to Optional.Absent, which is distinct from Optional.Present(null). The
 * document also declares a null default for that variable.
 */
data class UpdateEventAttendanceMutation(
  val postId: String,
  val attendance: Attendance,
  val exportLanguage: CsvExportLanguage,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Mutation<UpdateEventAttendanceMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing is handed to the variables adapter. It receives this whole instance and reads its
    // properties, and withDefaultValues is passed through unchanged.
    UpdateEventAttendanceMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * Holds the single root field of the mutation reply.
   */
  data class Data(
    val updateEventAttendance: UpdateEventAttendance,
  ) : Mutation.Data

  /**
   * __typename is selected explicitly next to ...postFragment, so the concrete type name arrives
   * alongside the fragment fields in each reply.
   */
  data class UpdateEventAttendance(
    val __typename: String,
    val postFragment: PostFragment,
  )

  companion object {
    /**
     * Returned by id(). It is a fixed identifier that a client can send in place of the full
     * document when the server already knows the operation.
     */
    const val OPERATION_ID: String =
        "c5ea64127355ecf6fb182cff46faeca4a20990ee4521540cb7a3c325be39402d"

    /**
     * exportLanguage is declared as a variable but is used only inside the poll and event
     * attendance fragments, as the language argument of csvExportFileUrl. It therefore shapes
     * nested export links, not the updateEventAttendance call itself.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation UpdateEventAttendanceMutation(\$postId: PostId!, \$attendance: Attendance!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { updateEventAttendance(postId: \$postId, attendance: \$attendance, targetLanguage: \$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: \$exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: \$exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    const val OPERATION_NAME: String = "UpdateEventAttendanceMutation"

    /**
     * A root field named data of the schema's Mutation type, carrying the root selections. It lets
     * cache code walk the reply without parsing the document text.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
        name = "data",
        type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
    ).selections(selections = UpdateEventAttendanceMutationSelections.__root).build()

    /**
     * obj() wraps the Data response adapter so that it reads and writes a JSON object.
     */
    val ADAPTER: Adapter<Data> = UpdateEventAttendanceMutation_ResponseAdapter.Data.obj()
  }
}
