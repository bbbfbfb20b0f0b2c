/*
 * Bundles a User and a PlatformSettings into one immutable value that is compared by content.
 */
package de.braretix.mobile.gateway.settings.model

data class PlatformInfo(
    val user: User,
    val platform: PlatformSettings,
)
