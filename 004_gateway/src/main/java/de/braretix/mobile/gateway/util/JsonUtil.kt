/*
 * Parses JSON text into the reified type with a new Jackson mapper on each call, returning null on
 * Jackson errors.
 */
package de.braretix.mobile.gateway.util

import tools.jackson.core.JacksonException
import tools.jackson.module.kotlin.jacksonObjectMapper
import tools.jackson.module.kotlin.readValue

inline fun <reified T : Any> readValueOrNull(text: String): T? =
        try {
            jacksonObjectMapper().readValue<T>(text)
        } catch (e: JacksonException) {
            null
        }
