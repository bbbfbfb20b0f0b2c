/*
 * Describes, as Apollo compiled selections, the event fields read for a post: start and end, an
 * all-day flag, an optional location, an ICS export URL and an optional attendance. The attendance
 * fields come from EventAttendanceFragmentSelections.__root through a type-conditioned fragment.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.EventAttendance
import de.braretix.mobile.gateway.news.generated.type.GraphQLBoolean
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Long

public object PostEventFragmentSelections {
  /**
   * __typename lets the runtime match the EventAttendance type condition before applying the
   * shared fragment fields.
   */
  private val __attendance: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", 
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "EventAttendance", 
      possibleTypes = listOf("EventAttendance")
    )
    .selections(de.braretix.mobile.gateway.news.generated.fragment.selections.EventAttendanceFragmentSelections.__root)
    .build()
  )

  /**
   * Unlike the poll dates, startDate and endDate are non-null here, while location and attendance
   * may be null. __attendance must stay declared above this list, since object properties
   * initialize in order.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "startDate", 
      type = Long.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endDate", 
      type = Long.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "allDay", 
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "location", 
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "icsExportFileUrl", 
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "attendance", 
      type = EventAttendance.type
    )
    .selections(__attendance)
    .build()
  )
}
