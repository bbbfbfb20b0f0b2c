/*
 * Describes a table of contents as a list of items. Each item carries its __typename and two
 * nullable views, one for chapters and one for articles.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

public data class TableOfContentsFragment(
  public val items: List<Item>,
) : Fragment.Data {
  public data class Item(
    public val __typename: String,
    public val onTableOfContentsChapter: OnTableOfContentsChapter?,
    public val onTableOfContentsArticle: OnTableOfContentsArticle?,
  )

  /**
   * The chapter and article views share the same id, title, level and parentId fields.
   */
  public data class OnTableOfContentsChapter(
    public val id: String,
    public val title: String,
    public val level: Int,
    public val parentId: String,
  )

  public data class OnTableOfContentsArticle(
    public val id: String,
    public val title: String,
    public val level: Int,
    public val parentId: String,
  )
}
