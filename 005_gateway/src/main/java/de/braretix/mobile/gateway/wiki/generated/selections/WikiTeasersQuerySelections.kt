/*
 * Describes in Apollo compiled selections a query that reads the wikis field with
 * onlySubscribedWikis set to false, always from the first page, and spreads the wiki teaser
 * fragment's selections on each element. It queries the same field as
 * SubscribedWikisQuerySelections but with the opposite flag and a different fragment.
 */
package de.braretix.mobile.gateway.wiki.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.wikiTeaserFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString
import de.braretix.mobile.gateway.wiki.generated.type.Wiki

public object WikiTeasersQuerySelections {
    /**
     * Must stay above __root, which reads it while the object initializes in declaration order;
     * the fragment applies only when an element's __typename is Wiki.
     */
    private val __wikis: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Wiki",
            possibleTypes = listOf("Wiki")
        ).selections(
            selections = wikiTeaserFragmentSelections.__root
        ).build()
    )

    /**
     * The wikis field is read back under the key wikiTeasers rather than wikis; the list and each
     * entry are not null, though the list may be empty. onlySubscribedWikis and page are literals,
     * so size is the only value a caller supplies.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "wikis",
            type = CompiledNotNullType(ofType = CompiledListType(ofType =
                    CompiledNotNullType(ofType = Wiki.type)))
        ).alias("wikiTeasers")
            .arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "onlySubscribedWikis",
                        value = false
                    ).build(),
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
            .selections(__wikis)
            .build()
    )
}
