/*
 * Declares the PollAnswerId custom scalar, which Apollo maps to a Kotlin String on the client
 * side.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class PollAnswerId {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("PollAnswerId", "kotlin.String")
  }
}
