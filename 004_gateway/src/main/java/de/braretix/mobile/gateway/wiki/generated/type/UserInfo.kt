/*
 * Exposes one Apollo ObjectType descriptor for the GraphQL type UserInfo.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.ObjectType

class UserInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("UserInfo").build()
  }
}
