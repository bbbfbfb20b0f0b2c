/*
 * The single shared Jackson mapper for these API calls and for query-string values, with Kotlin
 * support.
 */
package de.braretix.mobile.gateway.ai.generated.infrastructure

import com.fasterxml.jackson.annotation.JsonInclude
import tools.jackson.databind.DeserializationFeature
import tools.jackson.databind.cfg.DateTimeFeature
import tools.jackson.databind.json.JsonMapper
import tools.jackson.module.kotlin.jsonMapper
import tools.jackson.module.kotlin.kotlinModule

object Serializer {
    @JvmStatic
    val jacksonObjectMapper: JsonMapper =
        jsonMapper {
            addModule(kotlinModule())
            // NON_ABSENT leaves null values and empty Optionals out of the written JSON, so fields
            // that are not set are not sent.
            changeDefaultPropertyInclusion { it.withValueInclusion(JsonInclude.Include.NON_ABSENT) }

            // Write dates as text instead of timestamps and ignore unknown properties
            disable(DateTimeFeature.WRITE_DATES_AS_TIMESTAMPS)
            disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        }
}
