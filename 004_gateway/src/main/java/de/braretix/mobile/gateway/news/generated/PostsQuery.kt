/*
 * Describes a GraphQL query that fetches one page of a channel's posts, in a form Apollo can send
 * and decode. The constructor fields are the query variables, and serializeVariables passes them
 * to PostsQuery_VariablesAdapter to be written as JSON. The reply is read through ADAPTER into
 * Data, a list of Post wrappers that each hold a __typename and a PostFragment. id(), document(),
 * name(), adapter() and rootField() all return companion constants, so every instance shares one
 * operation text and selection tree and only the variable values differ.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.PostsQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.PostsQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.PostsQuerySelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * targetLanguage defaults to Optional.Absent, matching the document's String = null declaration,
 * so callers may leave it out. exportLanguage is not an argument of channelPosts; it only feeds
 * the csvExportFileUrl fields in pollFragment and eventAttendanceFragment.
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
data class PostsQuery(
  val id: String,
  val offset: Int,
  val limit: Int,
  val scheduled: Boolean,
  val pinned: Boolean,
  val exportLanguage: CsvExportLanguage,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Query<PostsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    PostsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  companion object {
    const val OPERATION_ID: String =
        """66f05de15f9a37e0fc95da27564db109a7a71ebec54e96d8a211d78699e7a055"""

    /**
     * This is a getter, so the text is rebuilt on each access. ${'$'} emits a literal dollar sign
     * for GraphQL variable names, because a bare $ would start a Kotlin string template. The alias
     * posts: renames channelPosts so that the reply key matches Data.posts.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query PostsQuery(${'$'}id: ChannelId!, ${'$'}offset: Int!, ${'$'}limit: Int!, ${'$'}scheduled: Boolean!, ${'$'}pinned: Boolean!, ${'$'}exportLanguage: CsvExportLanguage!, ${'$'}targetLanguage: String = null ) { posts: channelPosts(channelId: ${'$'}id, offset: ${'$'}offset, limit: ${'$'}limit, scheduled: ${'$'}scheduled, pinned: ${'$'}pinned, targetLanguage: ${'$'}targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: ${'$'}exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: ${'$'}exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    const val OPERATION_NAME: String = "PostsQuery"

    /**
     * Built once when the companion object is initialised, and handed to the runtime by adapter()
     * for every instance.
     */
    val ADAPTER: Adapter<Data> = PostsQuery_ResponseAdapter.Data.obj()

    /**
     * The root is named data and typed as the schema's Query type. It carries the selection tree
     * from PostsQuerySelections.__root, which rootField() exposes.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.news.generated.type.Query.type
    )
    .selections(selections = PostsQuerySelections.__root)
    .build()
  }

  /**
   * Holds the aliased posts field as a non-null list of wrappers.
   */
  data class Data(
    val posts: List<Post>,
  ) : Query.Data

  /**
   * Keeps __typename next to the PostFragment fields, mirroring the __typename ...postFragment
   * selection in the document.
   */
  data class Post(
    val __typename: String,
    val postFragment: PostFragment,
  )
}
