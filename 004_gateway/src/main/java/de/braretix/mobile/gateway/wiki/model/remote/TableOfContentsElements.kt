/*
 * Maps generated table-of-contents elements one-to-one into local items in list order, copying id,
 * title, level, parent id and draft flag unchanged; an empty list yields an empty list.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.wiki.generated.models.TableOfContentsElement
import de.braretix.mobile.gateway.wiki.model.local.TableOfContentItem

fun List<TableOfContentsElement>.toTableOfContentItems(): List<TableOfContentItem> =
    map { toTableOfContentItem(it) }

private fun toTableOfContentItem(tocElement: TableOfContentsElement): TableOfContentItem =
    TableOfContentItem(
        id = tocElement.id,
        title = tocElement.title,
        level = tocElement.level,
        parentId = tocElement.parentId,
        draft = tocElement.draft
    )
