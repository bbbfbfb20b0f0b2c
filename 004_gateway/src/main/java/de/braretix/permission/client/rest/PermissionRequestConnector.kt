package de.braretix.permission.client.rest

import de.braretix.permission.client.model.AuthorizationResult
import de.braretix.permission.client.model.Role

/**
 * Asks the permission service which of a set of roles a user holds.
 */
interface PermissionRequestConnector {
    /**
     * For each of [roles], whether the user with the roles [userRoles] holds it. Roles the service
     * does not know are missing from the answer.
     */
    fun hasRoles(roles: Set<Role>, userRoles: Set<Role>): Map<Role, AuthorizationResult>
}
