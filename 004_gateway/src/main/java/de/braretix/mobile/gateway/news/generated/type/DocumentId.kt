/*
 * Declares the DocumentId custom scalar, which is carried in Kotlin as a String.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class DocumentId {
  companion object {
    val type: CustomScalarType = CustomScalarType("DocumentId", "kotlin.String")
  }
}
