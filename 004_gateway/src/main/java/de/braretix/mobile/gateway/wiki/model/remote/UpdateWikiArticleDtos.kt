package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.UpdateArticleDto
import de.braretix.mobile.gateway.wiki.model.local.UpdateWikiArticleData

/**
 * Publish is always the inverse of draft, and coverImageId is always sent as an empty string.
 */
fun UpdateWikiArticleData.toUpdateArticleDto() = UpdateArticleDto(
    content = content,
    draft = draft,
    publish = !draft,
    coverImageId = "",
    title = title
)
