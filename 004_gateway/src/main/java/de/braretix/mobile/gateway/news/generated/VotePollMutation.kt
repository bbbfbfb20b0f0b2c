/*
 * Describes a GraphQL mutation that submits votes on one poll, in the form the Apollo Kotlin
 * runtime expects. An instance holds the poll id, the chosen answer ids and the languages. The
 * runtime sends the document, writes these values through the variables adapter and reads the
 * reply with adapter() into Data, where votePoll holds the poll as a PollFragment. The companion
 * values are shared by every instance.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.VotePollMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.VotePollMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.PollFragment
import de.braretix.mobile.gateway.news.generated.selections.VotePollMutationSelections
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

data class VotePollMutation(
  val pollId: String,
  val answers: List<String>,
  val exportLanguage: CsvExportLanguage,
  val targetLanguage: Optional<String?> = Optional.Absent,
) : Mutation<VotePollMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) = VotePollMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
      withDefaultValues)

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val votePoll: VotePoll,
  ) : Mutation.Data

  data class VotePoll(
    val __typename: String,
    val pollFragment: PollFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "87891d4b38ecd326367d40ed94b744937e10836691e5c8dffffaa8c1683ba133"

    const val OPERATION_NAME: String = "VotePollMutation"

    /**
     * Built on each call; besides the operation it carries pollFragment and the
     * newsProfileFragment that pollFragment spreads for voters.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation VotePollMutation(\$pollId: PollId!, \$answers: [PollAnswerId!]!, \$exportLanguage: CsvExportLanguage!, \$targetLanguage: String = null ) { votePoll(pollId: \$pollId, yesAnswers: \$answers, targetLanguage: \$targetLanguage) { __typename ...pollFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment pollFragment on Poll { id postId question answers { id text votes isOwnVote voters { __typename ...newsProfileFragment } position translationContext { sourceLanguage original { text } } } allowMultipleAnswers privacy csvExportFileUrl(language: \$exportLanguage) translationContext { sourceLanguage original { question } } ended endDate closed closeDate }"

    val ADAPTER: Adapter<Data> = VotePollMutation_ResponseAdapter.Data.obj()

    /**
     * Field tree rooted at data of the Mutation type, with children taken from
     * VotePollMutationSelections.__root.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
        name = "data",
        type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
      )
      .selections(VotePollMutationSelections.__root)
      .build()
  }
}
