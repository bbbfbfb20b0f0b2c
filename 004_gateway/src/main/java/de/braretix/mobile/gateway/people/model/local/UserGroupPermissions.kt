/*
 * Reduces a set of PeopleApiAction values to three booleans, one each for write, manage and
 * delete.
 */
package de.braretix.mobile.gateway.people.model.local

import de.braretix.mobile.gateway.people.model.PeopleApiAction

data class UserGroupPermissions(
    val write: Boolean,
    val manage: Boolean,
    val delete: Boolean
) {
    companion object {
        /**
         * A flag is true only if the set contains that action, so an empty set gives all false and
         * other actions have no effect.
         */
        fun Set<PeopleApiAction>.toUserGroupPermissions(): UserGroupPermissions {
            return UserGroupPermissions(
                contains(PeopleApiAction.WRITE),
                contains(PeopleApiAction.MANAGE),
                contains(PeopleApiAction.DELETE)
            )
        }
    }
}
