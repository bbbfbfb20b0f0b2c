/*
 * Describes one preview entry in a page: its id and title, its last update time, whether it is
 * subscribed, and its AncestorDto list.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * No field is nullable or has a default, so an entry with no ancestors holds an empty list.
 */
data class PageDtoPreviewDtoObjectContentInner (

    @get:JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,

    @get:JsonProperty("id") val id: kotlin.String,

    @get:JsonProperty("isSubscribed") val isSubscribed: kotlin.Boolean,

    @get:JsonProperty("title") val title: kotlin.String,

    @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime
)
