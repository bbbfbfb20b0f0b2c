/*
 * Colour and icon styling for one app, tied to it by appId.
 */
package de.braretix.mobile.gateway.app.model.local

data class AppTheme(
    val appId: String,
    val appName: String,
    val appColor: String,
    val appIconBackground: String,
    val appIconUrl: String?,
)
