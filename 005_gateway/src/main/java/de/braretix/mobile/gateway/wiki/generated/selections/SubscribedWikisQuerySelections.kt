/*
 * Describes in Apollo compiled selections a query that reads the wikis field with
 * onlySubscribedWikis set to true, always from the first page. The root field nests the private
 * list, which asks for __typename and spreads the subscribed wiki fragment's selections on each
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
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.subscribedWikiFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString
import de.braretix.mobile.gateway.wiki.generated.type.Wiki

public object SubscribedWikisQuerySelections {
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
            selections = subscribedWikiFragmentSelections.__root
        ).build()
    )

    /**
     * No alias is set, so results come back under wikis; the list and each entry are not null,
     * though the list may be empty. onlySubscribedWikis and page are literals, leaving size as the
     * only variable; WikiTeasersQuerySelections queries the same field with the flag false.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "wikis",
            type = CompiledNotNullType(ofType = CompiledListType(ofType =
                    CompiledNotNullType(ofType = Wiki.type)))
        ).arguments(
            listOf(
                CompiledArgument.Builder(
                    name = "onlySubscribedWikis",
                    value = true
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
