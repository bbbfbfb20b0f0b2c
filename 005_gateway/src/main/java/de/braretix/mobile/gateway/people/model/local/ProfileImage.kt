/*
 * Maps a path containing a default-image segment to an empty string; any other string passes
 * through unchanged.
 */
package de.braretix.mobile.gateway.people.model.local

import kotlin.text.Regex

private val DEFAULT_IMAGE_REGEX: Regex by lazy { Regex("/.+/default.png.*") }

fun String.orEmptyIfDefaultImage(): String {
    // Partial match, so "/img/default.png?s=2" also becomes "".
    return if (DEFAULT_IMAGE_REGEX.containsMatchIn(this)) {
        ""
    } else {
        this
    }
}
