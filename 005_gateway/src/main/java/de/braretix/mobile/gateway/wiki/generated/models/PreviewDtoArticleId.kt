/*
 * Jackson-mapped preview of an article, carrying its ancestor chain, id, subscription flag, title
 * and last update time, plus optional translation metadata.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * The five leading properties are non-null with no default, while translationMetaData is typed
 * Any? and defaults to null, so it can hold any JSON shape or be absent.
 */
data class PreviewDtoArticleId(

    @get:JsonProperty("ancestors") val ancestors: List<AncestorDto>,

    @get:JsonProperty("id") val id: String,

    @get:JsonProperty("isSubscribed") val isSubscribed: Boolean,

    @get:JsonProperty("title") val title: String,

    @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,

    @get:JsonProperty("translationMetaData") val translationMetaData: Any? = null

)
