/*
 * Describes a paged read of a channel's subscribers. The outer channel field is chosen by "id".
 * Its subscribers field takes the variables "limit", "offset" and "filter", and each subscriber
 * gets __typename plus the NewsProfileFragmentSelections selections when the type is "Profile".
 * The three lists nest innermost first, and they are declared in that order because each
 * initializer reads the one above it.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.NewsProfileFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Profile
import de.braretix.mobile.gateway.news.generated.type.Query

public object ChannelSubscribersQuerySelections {
  /**
   * This is the per-item selection for each Profile element of the subscribers list, and it is
   * referenced only by __channel below.
   */
  private val __subscribers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile")
    ).selections(
      selections = NewsProfileFragmentSelections.__root
    ).build()
  )

  /**
   * Profile.type.notNull().list() makes the list itself nullable while its elements are not. A
   * response of null or [p1, p2] fits this type, but [p1, null] does not. The filter variable
   * feeds the schema argument named query, so the variable name and the argument name differ.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscribers",
      type = Profile.type.notNull().list()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Channel.__subscribers_limit
      ).value(
        value = CompiledVariable("limit")
      ).build(),
      CompiledArgument.Builder(
        Channel.__subscribers_offset
      ).value(
        value = CompiledVariable("offset")
      ).build(),
      CompiledArgument.Builder(
        Channel.__subscribers_query
      ).value(
        value = CompiledVariable("filter")
      ).build()
    )).selections(__subscribers).build()
  )

  /**
   * The channel field is nullable and carries an alias identical to its name, which keeps the
   * response key "channel".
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
