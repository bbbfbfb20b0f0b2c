package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * Represents a signed double-precision fractional value as specified by IEEE 754.
 **/
class GraphQLFloat {
  companion object {
    /**
     * Maps the GraphQL Float scalar to a Kotlin Double.
     */
    val type: CustomScalarType = CustomScalarType("Float", "kotlin.Double")
  }
}
