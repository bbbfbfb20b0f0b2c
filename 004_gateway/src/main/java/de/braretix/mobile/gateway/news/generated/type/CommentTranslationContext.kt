/*
 * Names the GraphQL object type CommentTranslationContext and gives fragment data selected on that
 * type a shared marker interface.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class CommentTranslationContext {
  interface Data : Fragment.Data

  companion object {
    val type: ObjectType = ObjectType.Builder("CommentTranslationContext").build()
  }
}
