/*
 * Declares the PostId custom scalar, which Apollo maps to a Kotlin String.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class PostId {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("PostId", "kotlin.String")
  }
}
