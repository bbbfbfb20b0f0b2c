/*
 * Describes the Likes GraphQL object type and marks fragment data selected on it.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class Likes {
  interface Data : Fragment.Data

  companion object {
    val type: ObjectType = ObjectType.Builder("Likes").build()
  }
}
