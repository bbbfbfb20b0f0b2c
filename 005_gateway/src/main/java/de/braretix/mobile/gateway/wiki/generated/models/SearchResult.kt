/*
 * Jackson-mapped single search hit, giving its id, name, content, type, owning app and
 * modification time, with an optional parent id.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * Both maps key a field name to a list of strings, and only parentId is nullable with a null
 * default.
 */
data class SearchResult(

    @get:JsonProperty("additionalFields") val additionalFields: Map<String, List<String>>,

    @get:JsonProperty("app") val app: JustApp,

    @get:JsonProperty("content") val content: String,

    @get:JsonProperty("highlightedFields") val highlightedFields: Map<String, List<String>>,

    @get:JsonProperty("id") val id: String,

    @get:JsonProperty("modifyDate") val modifyDate: OffsetDateTime,

    @get:JsonProperty("name") val name: String,

    @get:JsonProperty("type") val type: SearchType,

    @get:JsonProperty("parentId") val parentId: String? = null

)
