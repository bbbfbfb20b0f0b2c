/*
 * Maps GraphQL's built-in Boolean scalar to kotlin.Boolean; the class name differs from the schema
 * name.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType("Boolean", "kotlin.Boolean")
  }
}
