/*
 * Wraps a single profile found by a search.
 */
package de.braretix.mobile.gateway.people.model.remote

data class PeopleApiProfileSearchResult(
    val profile: PeopleApiProfile,
)
