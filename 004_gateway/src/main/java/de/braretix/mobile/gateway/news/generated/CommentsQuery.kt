/*
 * Apollo operation for a post's comments, each read into CommentFragment. The id and the optional
 * targetLanguage go out through the variables adapter, and the answer comes back into Data through
 * ADAPTER.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.CommentsQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.CommentsQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.selections.CommentsQuerySelections

/**
 * Apollo query for the comments of one post, translated into targetLanguage when it is set.
 */
data class CommentsQuery(
  val id: String,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Query<CommentsQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * With the default Optional.Absent, targetLanguage is left out of the variables and the
   * document's default of null applies. Optional.present("de") would send "de".
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    CommentsQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * post is null when the server returns no post for the id. comments is declared non-null once a
   * post is there.
   */
  data class Data(
    val post: Post?,
  ) : Query.Data

  data class Post(
    val comments: List<Comment>,
  )

  /**
   * __typename is selected along with every fragment spread, as the document shows.
   */
  data class Comment(
    val __typename: String,
    val commentFragment: CommentFragment,
  )

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "a6f28d65b7939184e3e56579206d3adbb29f5ff37a4f472e20e763403947104b"

    const val OPERATION_NAME: String = "CommentsQuery"

    /**
     * Answers are nested one level only. commentFragment selects responses through
     * commentAnswerFragment, which has no responses field of its own, so replies to replies are
     * not fetched. Every fragment the query uses, directly or through another fragment, is
     * appended to the document.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CommentsQuery(\$id: PostId!, \$targetLanguage: String = null ) { post: post(id: \$id, targetLanguage: \$targetLanguage) { comments { __typename ...commentFragment } } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment attachmentFragment on Attachment { id name type size mimeType altText }  fragment commentAnswerFragment on Comment { id postId referenceId reference { __typename ... on Comment { commentId: id author { __typename ...newsProfileFragment } } ... on Post { postId: id author { __typename ...newsProfileFragment } } } author { __typename ...newsProfileFragment } createdAt updatedAt jsonContent text attachments { __typename ...attachmentFragment } likes { total liked } deleted allowedActions translationContext { sourceLanguage isTranslated original { jsonContent } error } }  fragment commentFragment on Comment { id postId referenceId reference { __typename ... on Comment { commentId: id author { __typename ...newsProfileFragment } } ... on Post { postId: id author { __typename ...newsProfileFragment } } } author { __typename ...newsProfileFragment } createdAt updatedAt jsonContent text attachments { __typename ...attachmentFragment } likes { total liked } responses { __typename ...commentAnswerFragment } deleted allowedActions translationContext { sourceLanguage isTranslated original { jsonContent } error } }"

    val ADAPTER: Adapter<Data> = CommentsQuery_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(CommentsQuerySelections.__root).build()
  }
}
