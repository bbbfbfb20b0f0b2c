/*
 * Defines a GraphQL query that fetches one post by id and parses the reply into a Data holding a
 * nullable Post. The Apollo runtime calls serializeVariables to write id, exportLanguage and
 * targetLanguage as JSON, sends the operation by document or id, and reads the response through
 * ADAPTER, following the selections under ROOT_FIELD. Post keeps its fields in PostFragment, so
 * callers read post contents through postFragment.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.PostQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.PostQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.PostQuerySelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * exportLanguage is not an argument of post itself: the document passes it to csvExportFileUrl in
 * the poll and event attendance fragments. targetLanguage defaults to Optional.Absent, which is a
 * separate state from Optional.Present(null).
 */
public data class PostQuery(
  public val id: String,
  public val exportLanguage: CsvExportLanguage,
  public val targetLanguage: Optional<String?> = Optional.Absent,
) : Query<PostQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Hands the variable writing to the variables adapter and passes withDefaultValues through
    // unchanged.
    PostQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * post is nullable, so callers must handle a reply whose post field is null.
   */
  public data class Data(
    public val post: Post?,
  ) : Query.Data

  /**
   * __typename is read alongside the fields spread from postFragment, matching "__typename
   * ...postFragment" in the document.
   */
  public data class Post(
    public val __typename: String,
    public val postFragment: PostFragment,
  )

  public companion object {
    /**
     * The document declares $id as PostId!, $exportLanguage as CsvExportLanguage! and
     * $targetLanguage with a default of null. postFragment nests the profile, attachment, poll,
     * channel and event fragments, and the event fragment nests the attendance fragment.
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query PostQuery(\$id: PostId!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { post: post(id: \$id, targetLanguage: \$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: \$exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: \$exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    public const val OPERATION_ID: String =
        "fa0cae151e1249cd7e368e1f3d98281c06b322d4faafa1b922e485ee7bd7e629"

    public const val OPERATION_NAME: String = "PostQuery"

    public val ADAPTER: Adapter<Data> = PostQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is named "data" on the Query type, and its selections follow the document's
     * structure.
     */
    public val ROOT_FIELD: CompiledField =
        CompiledField.Builder(name = "data", type = de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(PostQuerySelections.__root).build()
  }
}
