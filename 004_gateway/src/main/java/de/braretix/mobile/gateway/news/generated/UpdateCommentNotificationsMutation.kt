/*
 * Defines a GraphQL mutation that turns comment notifications on or off for one post and reads the
 * updated post back. The constructor holds the operation variables, and serializeVariables hands
 * them to a generated variables adapter for the request. id, document and name return fixed
 * companion constants that identify the operation. adapter parses the response into Data, and
 * rootField describes that response's selection tree.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.UpdateCommentNotificationsMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UpdateCommentNotificationsMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.selections.UpdateCommentNotificationsMutationSelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

/**
 * postId, enabled and exportLanguage are always required, while targetLanguage defaults to
 * Optional.Absent. Optional.Absent and Optional.Present(null) are distinct values that the
 * variables adapter can tell apart.
 */
public data class UpdateCommentNotificationsMutation(
  public val postId: String,
  public val enabled: Boolean,
  public val exportLanguage: CsvExportLanguage,
  public val targetLanguage: Optional<String?> = Optional.Absent,
) : Mutation<UpdateCommentNotificationsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The variables adapter does all the writing, and withDefaultValues is forwarded to it
   * unchanged.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    UpdateCommentNotificationsMutation_VariablesAdapter.serializeVariables(writer, this,
        customScalarAdapters, withDefaultValues)
  }

  /**
   * Returns a single shared adapter built once in the companion rather than a new one on each
   * call.
   */
  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * Holds the mutation's single root field, which is non-null here.
   */
  public data class Data(
    public val setOwnCommentNotificationsEnabled: SetOwnCommentNotificationsEnabled,
  ) : Mutation.Data

  /**
   * Carries the GraphQL __typename together with the post's fields, which are read through
   * PostFragment.
   */
  public data class SetOwnCommentNotificationsEnabled(
    public val __typename: String,
    public val postFragment: PostFragment,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "fee1788a4640b6029623c241e5a34eebb08d975463b81d9383725ccfa50004bc"

    /**
     * exportLanguage is declared here but not passed to setOwnCommentNotificationsEnabled. Only
     * csvExportFileUrl in pollFragment and eventAttendanceFragment uses it, so it shapes the
     * export links in the returned post rather than the update itself. The dollar signs are
     * escaped so that Kotlin does not treat them as string templates.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UpdateCommentNotificationsMutation(\$postId: PostId!, \$enabled: Boolean!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { setOwnCommentNotificationsEnabled(postId: \$postId, enabled: \$enabled, targetLanguage: \$targetLanguage) { __typename ...postFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: \$exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }  fragment eventAttendanceFragment on EventAttendance { attendeeCount attendees { __typename ...newsProfileFragment } maxAttendees attending csvExportFileUrl(language: \$exportLanguage) }  fragment postEventFragment on Event { startDate endDate allDay location icsExportFileUrl attendance { __typename ...eventAttendanceFragment } }  fragment postFragment on Post { id title text channelId createDate modifyDate jsonContent author { __typename ...newsProfileFragment } coverElementId attachments { __typename ...attachmentFragment } likes { total liked } poll { __typename ...pollFragment } publishDate pinned pinExpiration channel { __typename ...channelFragment } allowedActions commentsDisabled commentCount commentNotificationsEnabled editor { __typename ...newsProfileFragment } editDate deleteDate archiveDate event { __typename ...postEventFragment } translationContext { sourceLanguage isTranslated original { title jsonContent } error } }"

    public const val OPERATION_NAME: String = "UpdateCommentNotificationsMutation"

    /**
     * obj() wraps the generated Data adapter so that it reads the response's JSON object.
     */
    val ADAPTER: Adapter<Data> =
        UpdateCommentNotificationsMutation_ResponseAdapter.Data.obj()

    /**
     * Roots the selection tree at "data" on the schema's Mutation type, using the generated root
     * selections.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
    )
    .selections(selections = UpdateCommentNotificationsMutationSelections.__root)
    .build()

  }
}
