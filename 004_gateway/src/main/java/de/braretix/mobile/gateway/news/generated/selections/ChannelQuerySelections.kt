/*
 * Describes the response shape of the channel query. One channel field is looked up by the
 * variable "id", and its sub-selection reads __typename and applies the ChannelFragmentSelections
 * selections when the type is "Channel". The private __channel list must stay declared before
 * __root, which embeds it.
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
import de.braretix.mobile.gateway.news.generated.type.Query

public object ChannelQuerySelections {
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(
      selections = ChannelFragmentSelections.__root
    ).build()
  )

  /**
   * Channel.type is not wrapped in notNull, so the response may carry null for channel. The alias
   * equals the field name, so the response key is still "channel".
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).alias("channel").arguments(listOf(
      CompiledArgument.Builder(
        Query.__channel_id
      ).value(
        value = CompiledVariable("id")
      ).build()
    )).selections(__channel).build()
  )
}
