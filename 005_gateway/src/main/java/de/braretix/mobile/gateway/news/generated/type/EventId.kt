/*
 * Declares the EventId GraphQL custom scalar for Apollo, mapped to kotlin.String.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

/**
 * EventId
 **/
class EventId {
  companion object {
    val type: CustomScalarType = CustomScalarType("EventId", "kotlin.String")
  }
}
