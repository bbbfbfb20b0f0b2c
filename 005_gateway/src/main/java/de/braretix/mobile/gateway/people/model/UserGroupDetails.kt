/*
 * User group data together with its permissions, held in allowed.
 */
package de.braretix.mobile.gateway.people.model

data class UserGroupDetails(
    val id: String,
    val name: String,
    val allUserGroup: Boolean,
    val allowed: UserGroupPermissions,
)
