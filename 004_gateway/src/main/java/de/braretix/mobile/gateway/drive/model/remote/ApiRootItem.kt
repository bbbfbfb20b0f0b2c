/*
 * Carries a remote root item's name, id and permitted document actions.
 */
package de.braretix.mobile.gateway.drive.model.remote

import de.braretix.mobile.gateway.drive.model.local.DocumentActions

internal data class ApiRootItem(
    val name: String,
    val itemId: String,
    val allowedActions: List<DocumentActions>
)
