/*
 * Builds the draft-save and publish request bodies from the same update data, copying content and
 * title into each.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.PublishArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.SaveArticleDraftDto
import de.braretix.mobile.gateway.wiki.model.local.UpdateWikiArticleData

internal fun UpdateWikiArticleData.toSaveArticleDraftDto() =
    SaveArticleDraftDto(content = content, "", title = title)

/**
 * The publish body carries the negation of the local draft flag.
 */
internal fun UpdateWikiArticleData.toPublishArticleDto() =
    PublishArticleDto(content = content, draft = !draft, "", title = title)
