/*
 * Serves GET /permissions by returning the caller's Permissions, which PermissionService computes
 * from the AuthorizationContext parameter. The controller adds no logic of its own.
 */
package de.braretix.mobile.gateway.permisson.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.permisson.model.Permissions
import de.braretix.mobile.gateway.permisson.service.PermissionService
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/permissions")
class PermissionController(private val permissionService: PermissionService) {

    /**
     * The mapping has no path, so the endpoint is the class-level /permissions itself.
     */
    @GetMapping
    fun getSettings(authContext: AuthorizationContext): Permissions {
        return permissionService.getPermissions(authContext)
    }
}
