package de.braretix.search.shared.kafka

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule
import com.fasterxml.jackson.module.kotlin.KotlinModule

/**
 * The one JSON mapping of the search models, for the index queue's messages and the search service's requests and
 * responses: Kotlin classes, dates as ISO-8601 strings, unknown properties ignored.
 */
object SharedSearchObjectMapper : ObjectMapper() {
    /**
     * Keeps this object the single instance if it is ever read back through Java serialization,
     * since ObjectMapper is Serializable.
     */
    private fun readResolve(): Any = SharedSearchObjectMapper

    init {
        registerModule(KotlinModule.Builder().build())
        registerModule(JavaTimeModule())
        disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
        // Lets a newer sender add fields without breaking older readers.
        disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
    }
}
