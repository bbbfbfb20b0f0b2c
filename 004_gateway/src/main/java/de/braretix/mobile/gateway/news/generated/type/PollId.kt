/*
 * Declares the PollId custom scalar, which Apollo maps to a Kotlin String.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class PollId {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("PollId", "kotlin.String")
  }
}
