/*
 * Declares the GraphQL object type PostTranslation, which the selections use as translatePost's
 * non-null result type.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.ObjectType

@Suppress("NAME_SHADOWING")
public class PostTranslation {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("PostTranslation").build()
  }
}
