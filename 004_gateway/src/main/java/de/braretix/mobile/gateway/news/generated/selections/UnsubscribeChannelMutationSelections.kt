/*
 * Describes the unsubscribeChannel mutation: a non-null Channel result chosen by the channelId
 * variable. Its fields are __typename plus everything the shared Channel fragment selects, so any
 * change to that fragment also changes this tree.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.ChannelFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Mutation

public object UnsubscribeChannelMutationSelections {
  /**
   * __typename is selected next to the fragment because the fragment's type condition, Channel, is
   * matched against it. This list is built before __root, which reads it while the object
   * initialises.
   */
  private val __unsubscribeChannel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    )
    .selections(ChannelFragmentSelections.__root)
    .build(),
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unsubscribeChannel",
      type = Channel.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__unsubscribeChannel_channelId)
        .value(CompiledVariable("channelId"))
        .build()
    ))
    .selections(__unsubscribeChannel)
    .build()
  )
}
