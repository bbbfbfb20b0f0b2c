/*
 * Pairs the Toro mobile-apps settings with the user record; both required.
 */
package de.braretix.mobile.gateway.toro.model.remote

data class ApiMobileAppsInfo(
        val settings: ApiMobileAppsSettings,
        val user: ApiMobileAppsUser
)
