/*
 * Describes a GraphQL mutation that sends a post's id, title, text, optional poll question and
 * answers, and a target language to translatePost, and reads back the translated fields. The
 * constructor values are the request variables, written by the variables adapter. The reply is
 * parsed by the response adapter into Data, then TranslatePost, which carries the
 * PostTranslationFragment. The poll fields default to Optional.Absent, so a post without a poll
 * need not supply them.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.TranslatePostMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.TranslatePostMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PostTranslationFragment
import de.braretix.mobile.gateway.news.generated.selections.TranslatePostMutationSelections
import de.braretix.mobile.gateway.news.generated.type.TranslationLanguage

data class TranslatePostMutation(
  val id: String,
  val title: String,
  val text: String,
  val pollQuestion: Optional<String?> = Optional.Absent,
  val pollAnswers: Optional<List<String>?> = Optional.Absent,
  val targetLanguage: TranslationLanguage,
) : Mutation<TranslatePostMutation.Data> {
  /**
   * Returns the fixed hash constant from the companion object; it is not computed from the
   * document at call time.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this whole object, so each constructor property becomes a variable; withDefaultValues
    // is not forwarded.
    TranslatePostMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = TranslatePostMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named "data" and typed as the schema's Mutation, with the generated selection tree
   * describing which fields the response holds.
   */
  public override fun rootField(): CompiledField =
    CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
    ).selections(TranslatePostMutationSelections.__root).build()

  public data class Data(
    public val translatePost: TranslatePost,
  ) : Mutation.Data

  /**
   * __typename and the fragment's fields come from the same translatePost object, because the
   * document spreads the fragment next to __typename.
   */
  public data class TranslatePost(
    public val __typename: String,
    public val postTranslationFragment: PostTranslationFragment,
  )

  public companion object {
    public const val OPERATION_ID: String = "fc6937601f63f4cf113e15cac98d74ad6c8779594129d273c48ebfbaa71d9441"

    /**
     * ${'$'} puts a literal dollar sign before each GraphQL variable name; $id is declared as
     * PostId! even though the Kotlin property is a String.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation TranslatePostMutation(${'$'}id: PostId!, ${'$'}title: String!, ${'$'}text: String!, ${'$'}pollQuestion: String, ${'$'}pollAnswers: [String!], ${'$'}targetLanguage: TranslationLanguage!) { translatePost(postId: ${'$'}id, title: ${'$'}title, text: ${'$'}text, pollQuestion: ${'$'}pollQuestion, pollAnswers: ${'$'}pollAnswers, targetLanguage: ${'$'}targetLanguage) { __typename ...postTranslationFragment } }  fragment postTranslationFragment on PostTranslation { postId targetLanguage textOriginal textTranslated titleOriginal titleTranslated pollQuestionOriginal pollQuestionTranslated pollAnswersOriginal pollAnswersTranslated }"

    public const val OPERATION_NAME: String = "TranslatePostMutation"
  }
}
