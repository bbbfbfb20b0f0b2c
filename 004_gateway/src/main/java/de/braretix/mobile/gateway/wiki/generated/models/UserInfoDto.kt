/*
 * Reports three boolean flags about the user as JSON: manager, writer, and permission to read
 * article version history.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UserInfoDto(
    @param:JsonProperty("isManager")
    @get:JsonProperty("isManager")
    val isManager: Boolean,
    @param:JsonProperty("isWriter")
    @get:JsonProperty("isWriter")
    val isWriter: Boolean,
    @param:JsonProperty("mayReadArticleVersionHistory")
    @get:JsonProperty("mayReadArticleVersionHistory")
    val mayReadArticleVersionHistory: Boolean,
)
