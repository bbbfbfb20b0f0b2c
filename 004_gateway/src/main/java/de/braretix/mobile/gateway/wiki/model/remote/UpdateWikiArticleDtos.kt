package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.UpdateArticleDto
import de.braretix.mobile.gateway.wiki.model.local.UpdateWikiArticleData

/**
 * A published (not draft) version notifies the subscribers; textContent is always sent as an empty string.
 */
fun UpdateWikiArticleData.toUpdateArticleDto() = UpdateArticleDto(
    content = content,
    isDraft = draft,
    sendNotification = !draft,
    textContent = "",
    title = title
)
