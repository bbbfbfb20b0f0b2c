/*
 * Defines a Jackson-mapped model holding one subscription flag, built from a GraphQL
 * UserInfoFragment.
 */
package de.braretix.mobile.gateway.wiki.model

import com.fasterxml.jackson.annotation.JsonProperty

import de.braretix.mobile.gateway.wiki.generated.fragment.UserInfoFragment

data class UserInfo(
    @param:JsonProperty("isSubscribed")
    val isSubscribed: Boolean,
) {
  companion object {
    /**
     * Copies only isSubscribed; as a companion extension, callers outside UserInfo must import it.
     */
    fun UserInfoFragment.toUserInfo() =
        UserInfo(isSubscribed = isSubscribed())
  }
}
