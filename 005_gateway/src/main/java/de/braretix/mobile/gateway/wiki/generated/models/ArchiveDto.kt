/*
 * Holds when an item was archived and which profile archived it, with Jackson reading and writing
 * the JSON keys archivedAt and archivedBy.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

data class ArchiveDto(
    @param:JsonProperty("archivedAt") @get:JsonProperty("archivedAt") val archivedAt: OffsetDateTime,
    @param:JsonProperty("archivedBy") @get:JsonProperty("archivedBy") val archivedBy: ProfileDto
)
