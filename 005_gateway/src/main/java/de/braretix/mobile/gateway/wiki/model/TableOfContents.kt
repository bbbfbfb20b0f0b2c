/*
 * Builds TableOfContents from the DTO, always mapping items and mapping sourceItems only when
 * translation metadata supplies source data.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.wiki.generated.models.TableOfContentsDto
import de.braretix.mobile.gateway.wiki.model.TableOfContentItem.Companion.toTableOfContentItems

data class TableOfContents(
    val items: List<TableOfContentItem>,
    val sourceItems: List<TableOfContentItem>?
) {
    companion object {
        /**
         * sourceItems is null when translationMetaData, sourceData or its items is null, because
         * of the safe-call chain.
         */
        fun TableOfContentsDto.toTableOfContents(): TableOfContents =
            TableOfContents(
                items = items.toTableOfContentItems(),
                sourceItems = translationMetaData?.sourceData?.items?.toTableOfContentItems()
            )
    }
}
