/*
 * Checks roles against the permission service with one POST per call and turns the returned list
 * of per-role results into a map.
 */
package de.braretix.permission.client.rest

import de.braretix.permission.client.model.AuthorizationResult
import de.braretix.permission.client.model.Role
import org.springframework.http.MediaType
import org.springframework.web.client.RestClient
import org.springframework.web.client.body

/**
 * [PermissionRequestConnector] over the permission service's REST API: `POST {url}/roles/check` with
 * `{"roles": [...], "userRoles": [...]}`, answered by a list of `{"role": {...}, "result": "OK"}`.
 */
class JustPermissionRequestConnector(
    permissionApiUrl: String,
    restClientBuilder: RestClient.Builder,
) : PermissionRequestConnector {

    /**
     * The base URL is fixed here, so each request only names the /roles/check path.
     */
    private val client: RestClient = restClientBuilder.baseUrl(permissionApiUrl).build()

    /**
     * A null reply body yields an empty map; if the service lists a role twice, associate keeps
     * the later result.
     */
    override fun hasRoles(roles: Set<Role>, userRoles: Set<Role>): Map<Role, AuthorizationResult> =
        client.post()
            .uri("/roles/check")
            .contentType(MediaType.APPLICATION_JSON)
            .body(RoleCheckRequest(roles, userRoles))
            .retrieve()
            .body<List<RoleCheckResult>>()
            .orEmpty()
            .associate { it.role to it.result }

    /**
     * Both classes are serialized and read by Jackson, so their property names are the JSON keys
     * of the request and the reply.
     */
    data class RoleCheckRequest(val roles: Set<Role>, val userRoles: Set<Role>)

    data class RoleCheckResult(val role: Role, val result: AuthorizationResult)
}
