/*
 * Pairs a filter id with string values; Kotlin's propertyValues is read and written as the JSON
 * key "values".
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchFilterModel(
    @param:JsonProperty("id")
    @get:JsonProperty("id")
    val id: kotlin.String,

    @param:JsonProperty("values")
    @get:JsonProperty("values")
    val propertyValues: kotlin.collections.List<kotlin.String>

) {

}
