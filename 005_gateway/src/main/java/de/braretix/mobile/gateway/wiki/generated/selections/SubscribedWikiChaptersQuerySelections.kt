/*
 * Describes in Apollo compiled selections a query that lists subscribed chapters, always from the
 * first page with a caller-chosen size. The root field subscribedChapters nests the private list,
 * which asks for __typename and spreads the subscribed chapter fragment's selections on each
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
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.subscribedWikiChapterFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.Chapter
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString

public object SubscribedWikiChaptersQuerySelections {
    /**
     * Must stay above __root, which reads it while the object initializes in declaration order;
     * the fragment applies only when an element's __typename is Chapter.
     */
    private val __subscribedChapters: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Chapter",
            possibleTypes = listOf("Chapter")
        ).selections(
            selections = subscribedWikiChapterFragmentSelections.__root
        ).build()
    )

    /**
     * The not-null list of not-null items means neither the list nor any entry may be null, though
     * the list may be empty; page is the literal 0, so only size changes between calls, via the
     * variable size.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "subscribedChapters",
            type = CompiledNotNullType(ofType = CompiledListType(ofType =
                    CompiledNotNullType(ofType = Chapter.type)))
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
            .selections(__subscribedChapters)
            .build()
    )
}
