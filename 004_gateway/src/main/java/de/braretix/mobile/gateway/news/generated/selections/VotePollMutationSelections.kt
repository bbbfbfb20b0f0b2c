/*
 * Describes the votePoll mutation as a runtime selection tree: a non-null Poll, read through
 * __typename and the shared Poll fragment. Its arguments come from three operation variables. The
 * private list is initialised before __root, which embeds it as the root field's children.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.PollFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Mutation
import de.braretix.mobile.gateway.news.generated.type.Poll

public object VotePollMutationSelections {
  /**
   * __typename sits beside the fragment so the Poll type condition can be matched against it.
   */
  private val __votePoll: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Poll",
      possibleTypes = listOf("Poll")
    )
    .selections(PollFragmentSelections.__root)
    .build(),
  )

  /**
   * Unlike the other two arguments, the schema argument behind __votePoll_yesAnswers reads a
   * variable with a different name, answers. Renaming either side means updating this binding.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "votePoll",
      type = Poll.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__votePoll_pollId)
        .value(CompiledVariable("pollId"))
        .build(),
      CompiledArgument.Builder(Mutation.__votePoll_targetLanguage)
        .value(CompiledVariable("targetLanguage"))
        .build(),
      CompiledArgument.Builder(Mutation.__votePoll_yesAnswers)
        .value(CompiledVariable("answers"))
        .build()
    ))
    .selections(__votePoll)
    .build()
  )
}
