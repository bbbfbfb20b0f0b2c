package de.braretix.mobile.gateway.people.util

private const val PROFILE_ID_PREFIX = "PROFILE,"

/**
 * Removes the "PROFILE," type prefix from profile IDs when present.
 */
fun String.stripProfileIdType(): String {
    return if (startsWith(PROFILE_ID_PREFIX)) {
        // Only one leading prefix is removed, e.g. "PROFILE,PROFILE,x" becomes "PROFILE,x".
        substringAfter(PROFILE_ID_PREFIX)
    } else {
        this
    }
}
