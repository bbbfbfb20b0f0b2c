/*
 * Describes the channels query, which takes no arguments. It returns every channel as an element
 * carrying __typename and the ChannelFragmentSelections selections for "Channel".
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.ChannelFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.GraphQLString

public object ChannelsQuerySelections {
  private val __channels: List<CompiledSelection> = listOf(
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
   * The type is read from the inside out as notNull().list().notNull(). Neither the list nor any
   * element may be null, though an empty list still fits.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channels",
      type = Channel.type.notNull().list().notNull()
    ).selections(__channels).build()
  )
}
