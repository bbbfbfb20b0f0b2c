package de.braretix.mobile.gateway.desktop.model.remote

/**
 * One value of a people search filter in a desktop link; only the value itself is kept.
 */
data class ApiSearchFilterValue(
    val value: String,
)
