/*
 * Asks the permission client whether the caller's profile holds a given role on the tenant's chat
 * app item, and returns the connector's result map unchanged. The companion builds the item-role
 * set and the profile-role set from the AuthorizationContext.
 */
package de.braretix.mobile.gateway.permisson.service

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.permission.client.model.AuthorizationResult
import de.braretix.permission.client.model.Role
import de.braretix.permission.client.rest.PermissionRequestConnector
import org.springframework.stereotype.Service
import java.util.Locale

@Service
class PermissionApiGatewayService(
    private val permissionRequestConnector: PermissionRequestConnector
) {

    companion object {

        /**
         * The fixed English locale keeps the lowercasing independent of the server's default
         * locale.
         */
        private val chatAppName = "CHAT".lowercase(Locale.ENGLISH)

        private fun getChatAppItemId(authContext: AuthorizationContext): String {
            // For tenantId "TENANT,42" this gives "APP,chat_42"; an id without the prefix is used
            // whole.
            return "APP,$chatAppName" + "_" + getTenantIdWithoutPrefix(authContext)
        }

        // tenant ids come as "TENANT,<id>"
        private fun getTenantIdWithoutPrefix(authContext: AuthorizationContext) =
            authContext.tenantId.substringAfter("TENANT,")

        private fun toApiRole(authContext: AuthorizationContext, role: String): Set<Role> {
            return setOf(Role.itemRole(role, getChatAppItemId(authContext)))
        }

        private fun toUserRole(authContext: AuthorizationContext): Set<Role> {
            return setOf(Role.create(authContext.profileId))
        }
    }

    fun getAuthorizationForRole(authContext: AuthorizationContext, role: String): Map<Role, AuthorizationResult> =
        permissionRequestConnector.hasRoles(toApiRole(authContext, role), toUserRole(authContext))
}
