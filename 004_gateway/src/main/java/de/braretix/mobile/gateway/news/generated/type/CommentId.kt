/*
 * Declares the CommentId custom scalar, which Kotlin code carries as kotlin.String.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class CommentId {
  companion object {
    val type: CustomScalarType = CustomScalarType("CommentId", "kotlin.String")
  }
}
