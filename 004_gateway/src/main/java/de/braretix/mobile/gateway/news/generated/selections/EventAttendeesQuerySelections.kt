/*
 * Describes, for Apollo, the shape of a query that looks up one post by the id variable and walks
 * post, event and attendance down to the attendees list. Each attendee profile is read through the
 * shared profile fragment. The private lists nest bottom-up, with __root as the entry point.
 * Kotlin runs object initializers in textual order, so each list must be declared after the lists
 * it embeds, or it would capture null.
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
import de.braretix.mobile.gateway.news.generated.type.Event
import de.braretix.mobile.gateway.news.generated.type.EventAttendance
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.Profile
import de.braretix.mobile.gateway.news.generated.type.Query

public object EventAttendeesQuerySelections {
  /**
   * Each attendee is read with __typename first so the fragment, which matches only typename
   * Profile, can be applied; a profile's other fields come only from
   * NewsProfileFragmentSelections.__root.
   */
  private val __attendees: List<CompiledSelection> = listOf(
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
   * attendees is a non-null list of non-null profiles, so an empty list is valid but neither the
   * list nor any entry may be null.
   */
  private val __attendance: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "attendees",
            type = Profile.type.notNull().list().notNull()
        ).selections(__attendees).build()
    )

  /**
   * attendance and event are both nullable, so a response such as {"post":{"event":null}} ends the
   * walk there and no attendees are read.
   */
  private val __event: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "attendance",
            type = EventAttendance.type
        ).selections(__attendance).build()
    )

  private val __post: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "event",
            type = Event.type
        ).selections(__event).build()
    )

  /**
   * The alias equals the field name, so the response key stays post; Query.__post_id is filled
   * from the operation variable named id, and a null post ends the walk at the top.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "post",
            type = Post.type
        ).alias("post")
        .arguments(listOf(
          CompiledArgument.Builder(
              Query.__post_id
          ).value(CompiledVariable("id")).build()))
        .selections(__post).build()
    )
}
