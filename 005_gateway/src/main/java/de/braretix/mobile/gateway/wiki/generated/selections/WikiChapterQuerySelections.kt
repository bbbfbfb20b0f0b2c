/*
 * Describes in Apollo compiled selections a query that fetches one chapter by id. The root chapter
 * field nests the private list, which asks for __typename and spreads the wiki chapter fragment's
 * selections.
 */
package de.braretix.mobile.gateway.wiki.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.wikiChapterFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.Chapter
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString

public object WikiChapterQuerySelections {
    /**
     * Must stay above __root, which reads it while the object initializes in declaration order;
     * the fragment applies only when __typename is Chapter.
     */
    private val __chapter: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Chapter",
            possibleTypes = listOf("Chapter")
        ).selections(
            selections = wikiChapterFragmentSelections.__root
        ).build()
    )

    /**
     * The alias equals the field name, so the response key stays chapter; the value may be null,
     * since Chapter.type has no not-null wrapper, and id comes from the variable id.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "chapter",
            type = Chapter.type
        ).alias("chapter")
            .arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "id",
                        value = CompiledVariable("id")
                    ).build()
                )
            )
            .selections(__chapter)
            .build()
    )
}
