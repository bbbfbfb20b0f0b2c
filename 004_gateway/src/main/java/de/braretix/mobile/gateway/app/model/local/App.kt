/*
 * One app entry for a client: id, kind, name, colours and badge count; its URLs may be null.
 */
package de.braretix.mobile.gateway.app.model.local

data class App(
    val id: String,
    val type: AppType,
    val name: String,
    val color: String,
    val interactionColor: String?,
    val badgeCount: Int,
    val url: String?,
    val iconUrl: String?,
    val resolvedDesktopUrl: String?
)
