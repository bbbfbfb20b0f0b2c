/*
 * Describes the GraphQL query that loads one page of the feed, passing offset, limit, pinned and
 * targetLanguage to the server's feed field. Each constructed instance holds the variable values,
 * which serializeVariables writes through FeedQuery_VariablesAdapter. ADAPTER reads the response
 * into Data, a list of Post entries that each wrap a PostFragment. This follows the same pattern
 * as EventsQuery, with the same fragment set, and differs only in its root field, its alias and
 * the extra pinned variable.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter

import de.braretix.mobile.gateway.news.generated.adapter.FeedQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.FeedQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.FeedQuerySelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * pinned is declared Boolean! in the document, so it must always be supplied and is a plain
 * Boolean here. exportLanguage is used only by the fragments' csvExportFileUrl fields.
 * targetLanguage may stay Optional.Absent, because the document gives it a default of null.
 */
data class FeedQuery(
  val offset: Int,
  val limit: Int,
  val pinned: Boolean,
  val exportLanguage: CsvExportLanguage,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Query<FeedQuery.Data> {
  /**
   * Must stay identical to OPERATION_ID below, because the string is repeated rather than shared.
   */
  override fun id(): String = "9d38c3d71b1aa94fc53a85c06c5acc961955efc540712f6ca6b8ee69156e1f3b"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Variable encoding is delegated in full, and the withDefaultValues flag is passed straight
    // through.
    FeedQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * posts is the alias given to feed in the document, so the response carries the list under posts
   * rather than feed. Renaming the alias changes the key this property is read from.
   */
  data class Data(
    val posts: List<Post>,
  ) : Query.Data

  /**
   * Each feed item pairs its __typename with the fields selected by ...postFragment.
   */
  data class Post(
    val __typename: String,
    val postFragment: PostFragment,
  )

  companion object {
    const val OPERATION_ID: String = "9d38c3d71b1aa94fc53a85c06c5acc961955efc540712f6ca6b8ee69156e1f3b"

    const val OPERATION_NAME: String = "FeedQuery"

    /**
     * The list is selected as posts: feed(...). The trailing fragment definitions must cover every
     * spread reachable from postFragment, or the server rejects the document. Changing this text
     * without also changing the selections and the id leaves them out of step.
     */
    val OPERATION_DOCUMENT: String
      get() = "query FeedQuery(\$offset: Int!, \$limit: Int!, \$pinned: Boolean!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { posts: feed(offset: \$offset, limit: \$limit, pinned: \$pinned, targetLanguage: \$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: ${'$'}exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: ${'$'}exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    /**
     * Typed as the schema's Query type, with the selection tree taken from
     * FeedQuerySelections.__root.
     */
    val ROOT_FIELD: CompiledField =
        CompiledField.Builder(
            name = "data",
            type =
          de.braretix.mobile.gateway.news.generated.type.Query.type
        ).selections(FeedQuerySelections.__root).build()

    /**
     * Built once in the companion and returned by adapter() for every FeedQuery instance.
     */
    val ADAPTER: Adapter<Data> = FeedQuery_ResponseAdapter.Data.obj()
  }
}
