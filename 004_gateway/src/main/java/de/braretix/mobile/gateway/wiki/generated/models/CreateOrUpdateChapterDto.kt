/*
 * Carries a chapter's parent id and title, both non-null strings mapped by Jackson.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateOrUpdateChapterDto(

    @JsonProperty("parentId") val parentId: kotlin.String,

    @JsonProperty("title") val title: kotlin.String

)
