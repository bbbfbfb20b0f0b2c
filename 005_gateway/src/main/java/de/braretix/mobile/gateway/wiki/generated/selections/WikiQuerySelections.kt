/*
 * Describes in Apollo compiled selections a query that fetches one wiki by id. The root wiki field
 * nests the private list, which asks for __typename and spreads the wiki fragment's selections.
 */
package de.braretix.mobile.gateway.wiki.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.wikiFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString
import de.braretix.mobile.gateway.wiki.generated.type.Wiki

public object WikiQuerySelections {
    /**
     * Must stay above __root, which reads it while the object initializes in declaration order;
     * the fragment applies only when __typename is Wiki.
     */
    private val __wiki: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Wiki",
            possibleTypes = listOf("Wiki")
        ).selections(
            selections = wikiFragmentSelections.__root
        ).build()
    )

    /**
     * The alias equals the field name, so the response key stays wiki; the value may be null,
     * since Wiki.type has no not-null wrapper, and id comes from the variable id.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "wiki",
            type = Wiki.type
        ).alias("wiki")
            .arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "id",
                        value = CompiledVariable("id")
                    ).build()
                )
            )
            .selections(__wiki)
            .build()
    )
}
