/*
 * Describes the EventAttendance object type, plus the definition of one argument that a field on
 * it accepts.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class EventAttendance {
  interface Data : Fragment.Data

  companion object {
    /**
     * Definition of the language argument, named after the csvExportFileUrl field that takes it.
     */
    val __csvExportFileUrl_language = CompiledArgumentDefinition.Builder("language").build()

    val type: ObjectType = ObjectType.Builder("EventAttendance").build()
  }
}
