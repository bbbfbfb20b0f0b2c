/*
 * Parses JSON text into the reified type T with a fresh Jackson mapper, and yields null on any
 * JacksonException.
 */
package de.braretix.mobile.gateway.util

import tools.jackson.core.JacksonException
import tools.jackson.module.kotlin.jacksonObjectMapper
import tools.jackson.module.kotlin.readValue

inline fun <reified T> readValueOrNull(text: String): T? = try {
    jacksonObjectMapper().readValue<T>(text)
} catch (e: JacksonException) {
    null
}
