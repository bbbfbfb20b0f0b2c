/*
 * Describes, as a compiled selection tree, what the translatePost mutation requests: a non-null
 * PostTranslation whose fields come from the PostTranslation fragment's selections, with each
 * argument bound to an operation variable. __translatePost holds the nested selection, and __root
 * places it under the translatePost field.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.postTranslationFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.PostTranslation

public object TranslatePostMutationSelections {
  /**
   * __typename is requested alongside the fragment spread, whose type condition and only possible
   * type are both PostTranslation.
   */
  private val __translatePost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "PostTranslation",
      possibleTypes = listOf("PostTranslation")
    ).selections(
      selections = postTranslationFragmentSelections.__root
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "translatePost",
      type = PostTranslation.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder("pollAnswers",
          CompiledVariable("pollAnswers")).build(),
      CompiledArgument.Builder("pollQuestion",
          CompiledVariable("pollQuestion")).build(),
      CompiledArgument.Builder("postId", CompiledVariable("id")).build(),
      CompiledArgument.Builder("targetLanguage",
          CompiledVariable("targetLanguage")).build(),
      CompiledArgument.Builder("text", CompiledVariable("text")).build(),
      CompiledArgument.Builder("title", CompiledVariable("title")).build()))
    .selections(__translatePost).build())
}
