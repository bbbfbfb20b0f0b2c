/*
 * Declares the CommentableId custom scalar mapped to kotlin.Any, so its Kotlin values stay
 * untyped.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class CommentableId {
  companion object {
    val type: CustomScalarType = CustomScalarType("CommentableId", "kotlin.Any")
  }
}
