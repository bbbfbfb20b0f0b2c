/*
 * Holds one string key as a compile-time constant for use elsewhere.
 */
package de.braretix.mobile.gateway.util

object HighlightedFields {
    const val NAME_SUBSTRING = "name_substring"
}
