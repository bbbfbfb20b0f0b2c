/*
 * Declares the ProfileId custom scalar, which Apollo maps to a Kotlin String on the client.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

public class ProfileId {
  public companion object {
    public val type: CustomScalarType = CustomScalarType("ProfileId", "kotlin.String")
  }
}
