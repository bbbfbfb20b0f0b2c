/*
 * Describes a single like: its reaction id, the id of the liked item, and the profile that made
 * it, with that profile expanded through the shared profile fragment.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.LikeableId
import de.braretix.mobile.gateway.news.generated.type.Profile
import de.braretix.mobile.gateway.news.generated.type.ReactionId

public object LikeFragmentSelections {
  /**
   * The profile fields are applied only when __typename is Profile, which is the field's declared
   * type.
   */
  private val __profile: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile"),
    ).selections(
      selections = NewsProfileFragmentSelections.__root
    ).build()
  )

  /**
   * itemId stays a LikeableId scalar rather than an object, so the liked item itself is not
   * fetched here.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = ReactionId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "itemId",
      type = LikeableId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "profile",
      type = Profile.type.notNull()
    ).selections(__profile)
    .build()
  )
}
