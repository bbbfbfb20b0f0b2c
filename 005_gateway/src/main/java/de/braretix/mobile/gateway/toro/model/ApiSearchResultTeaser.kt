/*
 * Describes one search hit; imageUrlPattern, size, blocked and activated may be null, while the
 * other fields are required.
 */
package de.braretix.mobile.gateway.toro.model

data class ApiSearchResultTeaser(
    val id: String,
    val type: String,
    val name: String,
    val imageUrlPattern: String?,
    val appId: String,
    val size: Int?,
    val blocked: Boolean?,
    val activated: Boolean?,
)
