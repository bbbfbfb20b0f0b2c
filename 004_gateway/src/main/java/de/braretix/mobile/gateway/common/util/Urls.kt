/*
 * Percent-encodes single quotes only and leaves every other character unchanged.
 */
package de.braretix.mobile.gateway.common.util

fun String.encodeUrl(): String {
  return this.replace("'", "%27")
}
