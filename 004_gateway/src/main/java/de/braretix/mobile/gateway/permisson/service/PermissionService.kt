/*
 * Turns permission-client results into the Permissions flags. One-on-one chat creation is allowed
 * when the CHAT_CREATE_ONE_TO_ONE role lookup returns no entries, or when every entry is OK.
 */
package de.braretix.mobile.gateway.permisson.service

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.permisson.model.Permissions
import de.braretix.permission.client.model.AuthorizationResult
import org.springframework.stereotype.Service

@Service
class PermissionService(private val permissionApiGatewayService: PermissionApiGatewayService) {

    fun getPermissions(authContext: AuthorizationContext) = Permissions(
        mayCreateOneOnOneChats = isCreateOneOnOneChatsEnabled(authContext)
    )

    private fun isCreateOneOnOneChatsEnabled(authContext: AuthorizationContext): Boolean {
        val authorizationForRole = permissionApiGatewayService.getAuthorizationForRole(
            authContext, "CHAT_CREATE_ONE_TO_ONE")
        // An empty map means no verdict came back, and it counts as allowed rather than denied.
        return if (authorizationForRole.isEmpty())
             true
        else
            authorizationForRole.all { it.value == AuthorizationResult.OK }
    }
}
