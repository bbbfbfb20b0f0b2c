/*
 * Declares the selection set of a channel: its id and title, an optional subscription object with
 * its own nested fields, and the actions allowed on it. __subscription is declared before __root
 * because object properties initialize in order and __root reads it when it is built.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.ChannelAction
import de.braretix.mobile.gateway.news.generated.type.ChannelId
import de.braretix.mobile.gateway.news.generated.type.ChannelSubscription
import de.braretix.mobile.gateway.news.generated.type.GraphQLBoolean
import de.braretix.mobile.gateway.news.generated.type.GraphQLString

public object ChannelFragmentSelections {
  /**
   * Read only inside subscription, so both booleans are present only when the channel has a
   * subscription object at all.
   */
  private val __subscription: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "notificationsEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mandatory",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * subscription has no notNull(), so a channel may arrive without one. allowedActions is a
   * non-null list of non-null values: no permitted action shows up as an empty list, never as null
   * or as a null element.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = ChannelId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subscription",
      type = ChannelSubscription.type
    ).selections(__subscription).build(),
    CompiledField.Builder(
      name = "allowedActions",
      type = ChannelAction.type.notNull().list().notNull()
    ).build()
  )
}
