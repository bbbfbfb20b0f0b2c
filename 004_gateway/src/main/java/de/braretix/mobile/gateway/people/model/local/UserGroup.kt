/*
 * Plain record of a group's id, name, url and allUsersGroup flag.
 */
package de.braretix.mobile.gateway.people.model.local

data class UserGroup(
    val id: String,
    val name: String,
    val allUsersGroup: Boolean,
    val url: String,
)
