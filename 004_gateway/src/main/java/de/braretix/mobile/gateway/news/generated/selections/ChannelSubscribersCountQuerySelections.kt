/*
 * Describes a channel query by the variable "id" that selects only the channel's subscribersCount.
 * No fragment or __typename is requested, so the result is the raw count under a nullable channel.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable

import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.GraphQLInt
import de.braretix.mobile.gateway.news.generated.type.Query

public object ChannelSubscribersCountQuerySelections {
  /**
   * GraphQLInt.type is left nullable here. The subscribersCount query argument is bound to a fixed
   * literal rather than a CompiledVariable, so no operation variable can change it.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscribersCount",
      type = GraphQLInt.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        Channel.__subscribersCount_query
      ).value(
        value = ""
      ).build()
    )).build()
  )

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
