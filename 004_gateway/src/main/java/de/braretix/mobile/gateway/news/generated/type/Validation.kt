/*
 * Marks fragment data selected on the GraphQL Validation object type and exposes that type's
 * descriptor.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class Validation {
  interface Data : Fragment.Data

  companion object {
    val type: ObjectType = ObjectType.Builder("Validation").build()
  }
}
