/*
 * Plain holder for a user group's id, name and all-users flag.
 */
package de.braretix.mobile.gateway.people.model

data class UserGroup(
    val id: String,
    val name: String,
    val allUsersGroup: Boolean,
)
