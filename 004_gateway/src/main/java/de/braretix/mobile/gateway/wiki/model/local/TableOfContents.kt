/*
 * Holds a list of table-of-contents entries plus an optional second list that may be null.
 */
package de.braretix.mobile.gateway.wiki.model.local

data class TableOfContents(val items: List<TableOfContentItem>, val sourceItems: List<TableOfContentItem>?)
