/*
 * Parses a JSON array of filter objects, each holding a name and a list of value objects, into
 * local people-search filters that keep only each value's inner value field. Malformed JSON yields
 * an empty list instead of an exception.
 */
package de.braretix.mobile.gateway.desktop.model.remote

import de.braretix.mobile.gateway.desktop.model.local.PeopleSearchFilter
import tools.jackson.core.JacksonException
import tools.jackson.module.kotlin.jacksonObjectMapper
import tools.jackson.module.kotlin.readValue

data class ApiSearchFilter(
    val name: String,
    val value: List<ApiSearchFilterValue>,
) {
    companion object {
        fun String.toSearchFilters(): List<PeopleSearchFilter> {
            return try {
                jacksonObjectMapper()
                        .readValue<List<ApiSearchFilter>>(this)
                        .map { PeopleSearchFilter(it.name, it.value.map { value -> value.value }) }
            } catch (_: JacksonException) {
                emptyList()
            }
        }
    }
}
