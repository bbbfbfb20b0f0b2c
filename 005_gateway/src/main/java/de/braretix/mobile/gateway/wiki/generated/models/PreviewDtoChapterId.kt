/*
 * Jackson-mapped preview of a chapter, with exactly the same property names and types as the
 * article preview, ancestors through optional translation metadata.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

data class PreviewDtoChapterId(

    @get:JsonProperty("ancestors") val ancestors: List<AncestorDto>,

    @get:JsonProperty("id") val id: String,

    @get:JsonProperty("isSubscribed") val isSubscribed: Boolean,

    @get:JsonProperty("title") val title: String,

    @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,

    @get:JsonProperty("translationMetaData") val translationMetaData: Any? = null

)
