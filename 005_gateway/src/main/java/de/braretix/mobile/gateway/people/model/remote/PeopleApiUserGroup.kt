/*
 * Immutable record of one user group: its id, name and allTenantUsers flag.
 */
package de.braretix.mobile.gateway.people.model.remote

data class PeopleApiUserGroup(
    val id: String,
    val name: String,
    val allTenantUsers: Boolean
)
