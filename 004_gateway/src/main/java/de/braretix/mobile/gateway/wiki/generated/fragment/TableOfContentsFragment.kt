/*
 * Models a table of contents as a flat list of items, where each item is a chapter or an article.
 * Each Item carries __typename and two nullable type-specific parts, so a consumer reads whichever
 * part is non-null, and nesting is expressed through level and parentId.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

data class TableOfContentsFragment(
    val items: List<Item>
) : Fragment.Data {
    data class Item(
        val __typename: String,
        val onTableOfContentsChapter: OnTableOfContentsChapter?,
        val onTableOfContentsArticle: OnTableOfContentsArticle?
    )

    data class OnTableOfContentsChapter(
        val id: String,
        val title: String,
        val level: Int,
        val parentId: String,
        val draft: Boolean,
    )

    data class OnTableOfContentsArticle(
        val id: String,
        val title: String,
        val level: Int,
        val parentId: String,
        val draft: Boolean,
    )
}
