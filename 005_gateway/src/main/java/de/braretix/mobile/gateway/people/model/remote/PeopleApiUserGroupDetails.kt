/*
 * Wraps a single PeopleApiUserGroup and is internal, so only code in this module can see it.
 */
package de.braretix.mobile.gateway.people.model.remote

internal data class PeopleApiUserGroupDetails(
    val userGroup: PeopleApiUserGroup,
)
