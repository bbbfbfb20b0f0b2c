/*
 * Describes one GraphQL query that loads a single wiki chapter by its id. The client reads the
 * operation's identifier, name and text from the companion constants and writes the id variable
 * through WikiChapterQuery_VariablesAdapter. It then parses the reply with
 * WikiChapterQuery_ResponseAdapter into Data. rootField links the result to the selection tree
 * used for caching.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.WikiChapterQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.WikiChapterQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment
import de.braretix.mobile.gateway.wiki.generated.selections.WikiChapterQuerySelections

public data class WikiChapterQuery(
  public val id: String,
) : Query<WikiChapterQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * The constructor's only property is id, matching the single $id variable, which the document
   * declares as a non-null ChapterId!.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    WikiChapterQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = WikiChapterQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = de.braretix.mobile.gateway.wiki.generated.type.Query.type
  ).selections(WikiChapterQuerySelections.__root).build()

  /**
   * chapter is nullable, so a null chapter field in the reply gives Data(chapter = null) rather
   * than an exception.
   */
  public data class Data(
    public val chapter: Chapter?,
  ) : Query.Data

  public data class Chapter(
    public val __typename: String,
    public val wikiChapterFragment: WikiChapterFragment,
  )

  public companion object {
    /**
     * id() returns this same value for every instance whatever the chapter id, since it names the
     * operation text, not its variables.
     */
    public const val OPERATION_ID: String =
        "2e663235d439c57dfa88f06cec06013774b84edd5363e994282cc2eb2f23ebe1"

    public const val OPERATION_NAME: String = "WikiChapterQuery"

    /**
     * ${'$'} emits a literal dollar sign so GraphQL sees $id; a bare "$id" would be Kotlin
     * interpolation. The getter rebuilds the string on each read.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query WikiChapterQuery(${'$'}id: ChapterId!) { chapter: chapter(id: ${'$'}id) { __typename ...wikiChapterFragment } }  fragment ancestorFragment on Ancestor { title }  fragment wikiProfileFragment on Profile { profileId fullName imageUrl status }  fragment tableOfContentsFragment on TableOfContents { items { __typename ... on TableOfContentsChapter { id title level parentId } ... on TableOfContentsArticle { id title level parentId } } }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment wikiChapterFragment on Chapter { id title ancestors { __typename ...ancestorFragment } updatedAt updatedBy { __typename ...wikiProfileFragment } tableOfContents { __typename ...tableOfContentsFragment } subscription { __typename ...subscriptionFragment } }"
  }
}
