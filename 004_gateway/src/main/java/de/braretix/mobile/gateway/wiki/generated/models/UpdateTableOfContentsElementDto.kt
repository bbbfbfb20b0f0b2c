/*
 * Links a table-of-contents element id to a parent id, and both are required non-null strings.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateTableOfContentsElementDto(
    @param:JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,
    @param:JsonProperty("parentId")
    @get:JsonProperty("parentId")
    val parentId: String,
)
