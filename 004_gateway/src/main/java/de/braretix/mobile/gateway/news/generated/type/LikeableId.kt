/*
 * Declares the LikeableId custom scalar as kotlin.Any, which leaves its Kotlin value untyped.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class LikeableId {
  companion object {
    val type: CustomScalarType = CustomScalarType("LikeableId", "kotlin.Any")
  }
}
