/*
 * Names the Attachment object type and gives fragment data on it a marker interface.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class Attachment {
  interface Data : Fragment.Data

  companion object {
    val type: ObjectType = ObjectType.Builder("Attachment").build()
  }
}
