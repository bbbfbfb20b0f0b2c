/*
 * Describes in Apollo compiled selections a query that fetches one article by id. The root article
 * field nests the private list, which asks for __typename and spreads the wiki article fragment's
 * selections.
 */
package de.braretix.mobile.gateway.wiki.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.wikiArticleFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.Article
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString

public object WikiArticleQuerySelections {
    /**
     * Must stay above __root, which reads it while the object initializes in declaration order;
     * the fragment applies only when __typename is Article.
     */
    private val __article: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Article",
            possibleTypes = listOf("Article")
        ).selections(
            selections = wikiArticleFragmentSelections.__root
        ).build()
    )

    /**
     * The alias equals the field name, so the response key stays article; the value may be null,
     * since Article.type has no not-null wrapper, and id comes from the variable id.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "article",
            type = Article.type
        ).alias("article")
            .arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "id",
                        value = CompiledVariable("id")
                    ).build()
                )
            )
            .selections(__article)
            .build()
    )
}
