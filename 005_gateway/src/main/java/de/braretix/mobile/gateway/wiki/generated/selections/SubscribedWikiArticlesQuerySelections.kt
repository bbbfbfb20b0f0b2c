/*
 * Describes in Apollo compiled selections a query that lists subscribed articles, always from the
 * first page with a caller-chosen size. The root field subscribedArticles nests the private list,
 * which asks for __typename and spreads the subscribed article fragment's selections on each
 * element.
 */
package de.braretix.mobile.gateway.wiki.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.subscribedWikiArticleFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.ArticleWithTitle
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString

public object SubscribedWikiArticlesQuerySelections {
    /**
     * Must stay above __root, which reads it while the object initializes in declaration order;
     * the fragment applies only when an element's __typename is ArticleWithTitle.
     */
    private val __subscribedArticles: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "ArticleWithTitle",
            possibleTypes = listOf("ArticleWithTitle")
        ).selections(
            selections = subscribedWikiArticleFragmentSelections.__root
        ).build()
    )

    /**
     * The not-null list of not-null items means neither the list nor any entry may be null, though
     * the list may be empty; page is the literal 0, so only size changes between calls, via the
     * variable size.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "subscribedArticles",
            type = CompiledNotNullType(ofType = CompiledListType(ofType =
                    CompiledNotNullType(ofType = ArticleWithTitle.type)))
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    name = "page",
                    value = 0
                ).build(),
                CompiledArgument.Builder(
                    name = "size",
                    value = CompiledVariable("size")
                ).build()
            )
        )
            .selections(__subscribedArticles)
            .build()
    )
}
