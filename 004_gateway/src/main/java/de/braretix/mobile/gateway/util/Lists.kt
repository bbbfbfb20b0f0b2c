/*
 * Wraps a value in a one-item list, and cuts a list into pages.
 */
package de.braretix.mobile.gateway.util

fun <T> T.toList(): List<T> =
        listOf(this)


fun <T> List<T>.page(startIndex: Int, pageSize: Int): List<T> =
        if (startIndex !in indices) {
            emptyList()
        } else {
            slice(startIndex..lastIndex).take(pageSize)
        }
