/*
 * Describes one user group, with its write, manage and delete flags held in a nested permissions
 * object.
 */
package de.braretix.mobile.gateway.people.model.local

data class UserGroupDetails(
    val id: String,
    val name: String,
    val allUserGroup: Boolean,
    val allowed: UserGroupPermissions
)
