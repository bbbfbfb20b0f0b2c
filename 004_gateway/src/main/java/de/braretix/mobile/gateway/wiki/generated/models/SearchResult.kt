/*
 * Holds one search hit as a Jackson-mapped value: its content, name, score, modification time and
 * three maps from field name to string lists.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

data class SearchResult (

    @get:JsonProperty("additionalFields")
    val additionalFields: Map<String, List<String>>,

    @get:JsonProperty("app")
    val app: JustApp,

    @get:JsonProperty("content")
    val content: String,

    @get:JsonProperty("highlightedFields")
    val highlightedFields: Map<String, List<String>>,

    @get:JsonProperty("id")
    val id: String,

    @get:JsonProperty("modifyDate")
    val modifyDate: OffsetDateTime,

    @get:JsonProperty("name")
    val name: String,

    @get:JsonProperty("score")
    val score: Double,

    @get:JsonProperty("searchableFields")
    val searchableFields: Map<String, List<String>>,

    @get:JsonProperty("type")
    val type: SearchType,

    @get:JsonProperty("parentId")
    val parentId: String? = null

)
