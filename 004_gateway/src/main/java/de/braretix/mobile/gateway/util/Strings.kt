/*
 * Decodes UTF-8 URL encoding, and malformed input is returned unchanged.
 */
package de.braretix.mobile.gateway.util

import java.net.URLDecoder

fun String.decodeUrl(): String {
    return try {
        URLDecoder.decode(this, "UTF-8")
    } catch (e: Throwable) {
        this
    }
}
