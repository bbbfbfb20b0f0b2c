/*
 * Describes one GraphQL query that loads a page of a channel's posts, filtered by scheduled,
 * archived and pinned flags, together with what Apollo needs to send it and read the reply. Each
 * instance holds only the variable values, and serializeVariables passes them to the variables
 * adapter. The document text, operation id, root field and response adapter live in the companion
 * object, so every instance shares them and parsing does not depend on the variable values. The
 * reply is read into Data, a list of Post entries that each carry a __typename and the fields of
 * postFragment.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ExecutableDefinition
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
 * targetLanguage defaults to Optional.Absent, which is not the same as Optional.Present(null). The
 * document also declares $targetLanguage with a default of null. exportLanguage is not an argument
 * of channelPosts; the document uses it only for the csvExportFileUrl fields inside pollFragment
 * and eventAttendanceFragment.
 */
public data class PostsQuery(
  public val id: String,
  public val offset: Int,
  public val limit: Int,
  public val scheduled: Boolean,
  public val archived: Boolean,
  public val pinned: Boolean,
  public val exportLanguage: CsvExportLanguage,
  public val targetLanguage: Optional<String?> = Optional.Absent,
) : Query<PostsQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writing the variables is left to the variables adapter, and withDefaultValues is passed
    // through unchanged.
    PostsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * The field is called posts because the document aliases channelPosts as posts. Renaming that
   * alias in the document would break the match with this property and with the response adapter.
   */
  public data class Data(
    public val posts: List<Post>,
  ) : Query.Data

  /**
   * __typename is selected next to the postFragment spread, so every post in the reply carries
   * both.
   */
  public data class Post(
    public val __typename: String,
    public val postFragment: PostFragment,
  )

  public companion object : ExecutableDefinition<Data> {
    public const val OPERATION_ID: String =
        "89b20e9d028dbad08e64d6d1fd36fd02b4e2d3d5138cfb7aa71ef6f9452c6fcc"

    /**
     * The document's variable declarations, the channelPosts arguments and the fragment fields
     * have to stay consistent with the variables adapter, PostsQuerySelections and
     * PostsQuery_ResponseAdapter. A field added here but not there would not be read into the
     * result. $id is declared as ChannelId! while the Kotlin property is a String.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query PostsQuery(${'$'}id: ChannelId!, ${'$'}offset: Int!, ${'$'}limit: Int!, ${'$'}scheduled: Boolean!, ${'$'}archived: Boolean!, ${'$'}pinned: Boolean!, ${'$'}exportLanguage: CsvExportLanguage!, ${'$'}targetLanguage: String = null ) { posts: channelPosts(channelId: ${'$'}id, offset: ${'$'}offset, limit: ${'$'}limit, scheduled: ${'$'}scheduled, archived: ${'$'}archived, pinned: ${'$'}pinned, targetLanguage: ${'$'}targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: ${'$'}exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions defaultArchiveDays }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: ${'$'}exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate archiveType event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    public const val OPERATION_NAME: String = "PostsQuery"

    /**
     * The root field is named "data" and has the schema's Query type, with the selection tree from
     * PostsQuerySelections.__root.
     */
    public override val ROOT_FIELD: CompiledField = CompiledField.Builder(
          name = "data",
          type = de.braretix.mobile.gateway.news.generated.type.Query.type
        )
        .selections(PostsQuerySelections.__root)
        .build()

    /**
     * obj() turns the Data adapter into Adapter<Data>, which is the type adapter() returns.
     */
    public override val ADAPTER: Adapter<Data> = PostsQuery_ResponseAdapter.Data.obj()
  }
}
