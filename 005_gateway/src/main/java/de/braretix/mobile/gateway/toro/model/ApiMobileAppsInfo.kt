/*
 * Pairs the settings and user models into one immutable data value.
 */
package de.braretix.mobile.gateway.toro.model

internal data class ApiMobileAppsInfo(
    val settings: ApiMobileAppsSettings,
    val user: ApiMobileAppsUser,
)
