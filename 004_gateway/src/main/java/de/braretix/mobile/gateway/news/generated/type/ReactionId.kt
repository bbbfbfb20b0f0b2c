/*
 * Declares the ReactionId custom scalar, which Apollo maps to a Kotlin String on the client.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class ReactionId {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("ReactionId", "kotlin.String")
  }
}
