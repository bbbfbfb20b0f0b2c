/*
 * Wraps one PeopleApiProfile, which Jackson reads from the JSON field profile.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PeopleApiProfileSearchResult(
    @JsonProperty("profile")
    val profile: PeopleApiProfile,
)
