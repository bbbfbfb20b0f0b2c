/*
 * Turns a link string into a relative desktop form, or null. A string that already starts with
 * /just, #! or #/ is returned as it is. Otherwise it is parsed as a URI and kept only when its
 * host matches the current request. It becomes either its path plus query, if that starts with
 * /just, or, for /toro/resource/html links, its fragment as a history token. The path form is
 * tried first.
 */
package de.braretix.mobile.gateway.util

import de.braretix.mobile.gateway.common.service.CurrentRequest
import java.net.URI

private const val TORO_RESOURCE_URL: String = "/toro/resource/html"

private const val JUST_BASE_PATH: String = "/just"

fun String.normalizeDesktopPathOrHash(currentRequest: CurrentRequest): String? =
        this.toDesktopPathOrNull(currentRequest)
                ?: this.toLegacyDesktopHistoryTokenOrNull(currentRequest)

private fun String.toDesktopPathOrNull(currentRequest: CurrentRequest): String? {
    if (isDesktopPath()) {
        return this
    }

    val uri = toUriOrNull() ?: return null
    if (!currentRequest.isSameHost(uri)) {
        return null
    }

    val path = uri.path.takeUnless(String::isNullOrEmpty) ?: return null
    val pathAndQuery = if (uri.query.isNullOrEmpty()) path else "$path?${uri.query}"
    return pathAndQuery.takeIf(String::isDesktopPath)
}

private fun String.toLegacyDesktopHistoryTokenOrNull(currentRequest: CurrentRequest): String? {
    if (isLegacyDesktopHistoryToken()) {
        return this
    }

    val uri = toUriOrNull() ?: return null
    if (!currentRequest.isSameHost(uri) || !uri.path.isLegacyDesktopLink()) {
        return null
    }

    return uri.fragment?.let { "#$it" }?.takeIf(String::isLegacyDesktopHistoryToken)
}

private fun String.isLegacyDesktopHistoryToken(): Boolean =
    startsWith("#!") || startsWith("#/")

private fun String?.isLegacyDesktopLink(): Boolean =
    this != null && isNotBlank() && startsWith(TORO_RESOURCE_URL)

private fun String.isDesktopPath(): Boolean =
    isNotBlank() && startsWith(JUST_BASE_PATH)

private fun String.toUriOrNull(): URI? =
    runCatching { URI(this) }.getOrNull()
