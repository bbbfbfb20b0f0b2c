/*
 * Describes the events query: one root field returning a non-null list of non-null posts, each
 * read through the shared post fragment after its __typename. Paging and language come from the
 * operation variables limit, offset and targetLanguage. __events is declared before __root because
 * object properties initialize in textual order.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.PostFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.Query

public object EventsQuerySelections {
  /**
   * The __typename field lets the reader check the fragment's Post type condition before taking
   * the fields of PostFragmentSelections.__root.
   */
  private val __events: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Post",
            possibleTypes = listOf("Post")
        ).selections(
            selections = PostFragmentSelections.__root
        ).build()
    )

  /**
   * With no alias the response key is events; each CompiledArgument pairs a Query argument
   * definition with the variable of the same name, so renaming a variable in the operation means
   * changing the matching CompiledVariable here.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "events",
            type = Post.type.notNull().list().notNull()
        ).arguments(listOf(
          CompiledArgument.Builder(
              Query.__events_limit
          ).value(CompiledVariable("limit")).build(),
          CompiledArgument.Builder(
              Query.__events_offset
          ).value(CompiledVariable("offset")).build(),
          CompiledArgument.Builder(
              Query.__events_targetLanguage
          ).value(CompiledVariable("targetLanguage")).build()))
        .selections(__events).build()
    )
}
