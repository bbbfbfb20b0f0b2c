package de.braretix.mobile.gateway.wiki.model.local

/**
 * One chapter or article in a table of contents; [level] is its depth below the wiki.
 */
data class TableOfContentItem(
    val id: String,
    val title: String,
    val level: Int,
    val parentId: String,
    val draft: Boolean,
)
