/*
 * Carries one wiki article as plain text, with its id, title, owning wiki id and last update time,
 * as a JSON object.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each key is bound on the constructor parameter for reading and on the getter for writing, so
 * JSON in and out use the same names.
 */
data class ArticleExportDto(
    @param:JsonProperty("id") @get:JsonProperty("id") val id: String,
    @param:JsonProperty("textContent") @get:JsonProperty("textContent") val textContent: String,
    @param:JsonProperty("title") @get:JsonProperty("title") val title: String,
    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,
    @param:JsonProperty("wikiId") @get:JsonProperty("wikiId") val wikiId: String
)
