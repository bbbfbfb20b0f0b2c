/*
 * Describes the GraphQL object type PostTranslationContext for Apollo, with a marker interface
 * that fragment data on this type implements.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

public class PostTranslationContext {
  public interface Data : Fragment.Data

  public companion object {
    public val type: ObjectType = ObjectType.Builder("PostTranslationContext").build()
  }
}
