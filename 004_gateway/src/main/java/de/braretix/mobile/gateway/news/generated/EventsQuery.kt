/*
 * Describes one GraphQL query that asks the server for a page of events, each carrying the full
 * set of post fields. An instance holds the variable values, and serializeVariables hands them to
 * EventsQuery_VariablesAdapter. OPERATION_DOCUMENT is the query text sent for the operation.
 * ADAPTER turns the JSON response into Data, whose events each wrap a PostFragment. ROOT_FIELD
 * links the operation to the selection tree in EventsQuerySelections, which has to agree with the
 * document text.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter

import de.braretix.mobile.gateway.news.generated.adapter.EventsQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.EventsQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.EventsQuerySelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * The four properties mirror the document's variables. exportLanguage is not an argument of events
 * itself; it only reaches the csvExportFileUrl fields inside pollFragment and
 * eventAttendanceFragment. targetLanguage defaults to Optional.Absent, meaning not given, which is
 * distinct from Optional.Present(null). The document declares targetLanguage with a default of
 * null.
 */
data class EventsQuery(
  val offset: Int,
  val limit: Int,
  val exportLanguage: CsvExportLanguage,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Query<EventsQuery.Data> {
  /**
   * Returns the same literal as OPERATION_ID. The two copies are written out separately, so
   * editing one without the other leaves the instance and the companion reporting different ids.
   */
  override fun id(): String = "da55fa0d7be2aa80bf073da0a5de9783a119d113a5b172c86b722d8dcea69263"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // All writing is left to the variables adapter, and withDefaultValues is forwarded to it
    // unchanged.
    EventsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val events: List<Event>,
  ) : Query.Data

  /**
   * __typename is kept beside the fragment data because the document selects it next to the
   * ...postFragment spread.
   */
  data class Event(
    val __typename: String,
    val postFragment: PostFragment,
  )

  companion object {
    const val OPERATION_ID: String = "da55fa0d7be2aa80bf073da0a5de9783a119d113a5b172c86b722d8dcea69263"

    const val OPERATION_NAME: String = "EventsQuery"

    /**
     * Both \$ and ${'$'} produce a literal dollar sign, so a reference such as
     * ${'$'}exportLanguage reads as $exportLanguage in the sent text. The document must contain
     * every fragment it spreads, directly or through another fragment. postFragment pulls in
     * newsProfileFragment, attachmentFragment, pollFragment, channelFragment and
     * postEventFragment, and postEventFragment in turn spreads eventAttendanceFragment.
     */
    val OPERATION_DOCUMENT: String
      get() = "query EventsQuery(\$offset: Int!, \$limit: Int!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { events(limit: \$limit, offset: \$offset, targetLanguage: \$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: ${'$'}exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: ${'$'}exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    /**
     * The root field is named data and typed as the schema's Query type. Its selections come from
     * EventsQuerySelections.__root, so they must match the document above.
     */
    val ROOT_FIELD: CompiledField =
        CompiledField.Builder(
            name = "data",
            type =
          de.braretix.mobile.gateway.news.generated.type.Query.type
        ).selections(EventsQuerySelections.__root).build()

    /**
     * obj() wraps the response adapter's Data reader as an object adapter, and adapter() returns
     * this one shared instance.
     */
    val ADAPTER: Adapter<Data> = EventsQuery_ResponseAdapter.Data.obj()
  }
}
