/*
 * Wiki preview whose getters carry the JSON names Jackson uses: ancestors, id, subscription flag,
 * title and update time are required, while translationMetaData is untyped and defaults to null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

data class PreviewDtoWikiId(

    @get:JsonProperty("ancestors")
    val ancestors: List<AncestorDto>,

    @get:JsonProperty("id")
    val id: String,

    @get:JsonProperty("isSubscribed")
    val isSubscribed: Boolean,

    @get:JsonProperty("title")
    val title: String,

    @get:JsonProperty("updatedAt")
    val updatedAt: OffsetDateTime,

    @get:JsonProperty("translationMetaData")
    val translationMetaData: Any? = null,

    ) {

}
