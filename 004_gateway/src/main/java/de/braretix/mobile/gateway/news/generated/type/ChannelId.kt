/*
 * Declares the ChannelId custom scalar, which maps to kotlin.String on the client.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CustomScalarType

class ChannelId {
  companion object {
    val type: CustomScalarType = CustomScalarType("ChannelId", "kotlin.String")
  }
}
