/*
 * Converts generated table-of-contents elements into TableOfContentItem values field by field. The
 * public list extension is the entry point, and the single-element mapper stays private.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.wiki.generated.models.TableOfContentsElement

data class TableOfContentItem(
    val id: String,
    val title: String,
    val level: Int,
    val parentId: String,
    val draft: Boolean
) {
    companion object {
        private fun TableOfContentsElement.toTableOfContentItem(): TableOfContentItem =
            TableOfContentItem(
                id = id,
                title = title,
                level = level,
                parentId = parentId,
                draft = draft
            )

        /**
         * Keeps the input order and size, so an empty list yields an empty list.
         */
        fun List<TableOfContentsElement>.toTableOfContentItems(): List<TableOfContentItem> = this.map {
            it.toTableOfContentItem()
        }
    }
}
