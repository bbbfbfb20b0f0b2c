/*
 * Single-method contract that turns given HTML into cleaned HTML.
 */
package de.braretix.mobile.gateway.common.service

fun interface HTMLSanitizer {
  fun sanitize(html: String): String
}
