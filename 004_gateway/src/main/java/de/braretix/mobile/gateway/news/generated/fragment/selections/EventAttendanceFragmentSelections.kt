/*
 * Describes the fields of an event attendance fragment: the attendee count, the attendee profiles
 * through the shared profile fragment, an optional maximum, the attending value and a CSV export
 * URL. The URL field takes an argument bound to an operation variable.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Attendance
import de.braretix.mobile.gateway.news.generated.type.EventAttendance
import de.braretix.mobile.gateway.news.generated.type.GraphQLInt
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Profile

public object EventAttendanceFragmentSelections {
  /**
   * Applied to every element of attendees, so each Profile item gets the shared profile fields.
   */
  private val __attendees: List<CompiledSelection> = listOf(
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
   * maxAttendees is the only nullable field here. csvExportFileUrl takes its language argument
   * from the operation's exportLanguage variable when the query runs. Apollo's normalized cache
   * includes the resolved argument in the field's key, so URLs for different languages are stored
   * apart.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "attendeeCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "attendees",
      type = Profile.type.notNull().list().notNull()
    ).selections(__attendees)
    .build(),
    CompiledField.Builder(
      name = "maxAttendees",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "attending",
      type = Attendance.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "csvExportFileUrl",
      type = GraphQLString.type.notNull()
    ).arguments(listOf(
        CompiledArgument.Builder(
          EventAttendance.__csvExportFileUrl_language
        ).value(
          CompiledVariable(
            name = "exportLanguage"
          )
        ).build()
      ))
    .build()
  )
}
