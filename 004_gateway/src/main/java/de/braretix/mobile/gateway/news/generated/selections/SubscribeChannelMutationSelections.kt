/*
 * Describes, as a runtime tree, what the subscribeChannel mutation reads: one non-null Channel,
 * chosen by two variables, whose fields are __typename plus all that the shared Channel fragment
 * selects. The nested list is handed to the root field, so the two properties form one tree that
 * Apollo walks when it parses a reply or writes it to the normalized cache.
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

public object SubscribeChannelMutationSelections {
  /**
   * Declared above __root because object properties initialise top to bottom; placed below it,
   * this list would still be null when __root is built.
   */
  private val __subscribeChannel: List<CompiledSelection> = listOf(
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
      name = "subscribeChannel",
      type = Channel.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__subscribeChannel_channelId)
        .value(CompiledVariable("channelId"))
        .build(),
      CompiledArgument.Builder(Mutation.__subscribeChannel_notificationsEnabled)
        .value(CompiledVariable("notificationsEnabled"))
        .build()
    ))
    .selections(__subscribeChannel)
    .build()
  )
}
