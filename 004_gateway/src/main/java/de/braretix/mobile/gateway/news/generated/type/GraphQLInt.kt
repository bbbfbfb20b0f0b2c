/*
 * Maps the GraphQL built-in Int scalar to kotlin.Int for Apollo.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class GraphQLInt {
  companion object {
    val type: CustomScalarType = CustomScalarType("Int", "kotlin.Int")
  }
}
