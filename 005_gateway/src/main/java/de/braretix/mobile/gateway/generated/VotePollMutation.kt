package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest

import de.braretix.mobile.gateway.generated.votepollmutation.Poll

import kotlin.reflect.KClass

@Generated
class VotePollMutation(
  override val variables: Variables,
) : GraphQLClientRequest<VotePollMutation.Result> {
  override val query: String =
    "mutation VotePollMutation(\$pollId: PollId!, \$answers: [PollAnswerId!]!) {\n" +
      "    votePoll(pollId: \$pollId, yesAnswers: \$answers) {\n" +
      "        ...pollFragment\n" +
      "    }\n" +
      "}\n" +
      "\n" +
      "fragment pollFragment on Poll {\n" +
      "    id,\n" +
      "    postId,\n" +
      "    question,\n" +
      "    answers {\n" +
      "        id,\n" +
      "        text,\n" +
      "        voters {\n" +
      "            ...profileFragment\n" +
      "        },\n" +
      "        position\n" +
      "    },\n" +
      "    allowMultipleAnswers\n" +
      "}\n" +
      "\n" +
      "fragment profileFragment on Profile {\n" +
      "    id,\n" +
      "    name,\n" +
      "    imageUrl,\n" +
      "    status\n" +
      "}"

  override val operationName: String = "VotePollMutation"

  override fun responseType(): KClass<Result> = Result::class

  @Generated
  data class Variables(
    val pollId: String,
    val answers: List<String>,
  )

  @Generated
  data class Result(
    val votePoll: Poll,
  )
}

internal const val VOTE_POLL_MUTATION: String =
  "mutation VotePollMutation(\$pollId: PollId!, \$answers: [PollAnswerId!]!) {\n" +
    "    votePoll(pollId: \$pollId, yesAnswers: \$answers) {\n" +
    "        ...pollFragment\n" +
    "    }\n" +
    "}\n" +
    "\n" +
    "fragment pollFragment on Poll {\n" +
    "    id,\n" +
    "    postId,\n" +
    "    question,\n" +
    "    answers {\n" +
    "        id,\n" +
    "        text,\n" +
    "        voters {\n" +
    "            ...profileFragment\n" +
    "        },\n" +
    "        position\n" +
    "    },\n" +
    "    allowMultipleAnswers\n" +
    "}\n" +
    "\n" +
    "fragment profileFragment on Profile {\n" +
    "    id,\n" +
    "    name,\n" +
    "    imageUrl,\n" +
    "    status\n" +
    "}"
