package de.braretix.mobile.gateway.toro.model.remote

/**
 * Represents a resolved desktop hash for a specific anchor type
 */
data class ApiResolvedDesktopHash(val filterId: String?, val anchorId: String?, val type: String?, val resourceId: String?)
