/*
 * Declares, as Apollo compiled selections, the fields that the poll fragment reads: poll metadata,
 * its answers with voter profiles, and translation context for both the poll and each answer. Each
 * nested selection list is built first and attached to its parent field through selections(). The
 * chain ends in the public __root, which the Apollo runtime reads, for example when normalizing
 * results into its cache. The private lists must stay declared above __root, because object
 * properties initialize in textual order and a later list would still be null when referenced.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLBoolean
import de.braretix.mobile.gateway.news.generated.type.GraphQLInt
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Long
import de.braretix.mobile.gateway.news.generated.type.OriginalPoll
import de.braretix.mobile.gateway.news.generated.type.OriginalPollAnswer
import de.braretix.mobile.gateway.news.generated.type.Poll
import de.braretix.mobile.gateway.news.generated.type.PollAnswer
import de.braretix.mobile.gateway.news.generated.type.PollAnswerId
import de.braretix.mobile.gateway.news.generated.type.PollAnswerTranslationContext
import de.braretix.mobile.gateway.news.generated.type.PollId
import de.braretix.mobile.gateway.news.generated.type.PollPrivacy
import de.braretix.mobile.gateway.news.generated.type.PollTranslationContext
import de.braretix.mobile.gateway.news.generated.type.PostId
import de.braretix.mobile.gateway.news.generated.type.Profile

/**
 * Holds only immutable selection lists, built once when the object is first accessed.
 */
public object PollFragmentSelections {
  /**
   * Selection for each voter: __typename is requested so the runtime can test the Profile type
   * condition, and the profile fields themselves come from NewsProfileFragmentSelections.__root
   * rather than being listed here.
   */
  private val __voters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename", 
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Profile", 
      possibleTypes = listOf("Profile")
    )
    .selections(de.braretix.mobile.gateway.news.generated.fragment.selections.NewsProfileFragmentSelections.__root)
    .build()
  )

  /**
   * Original text of an answer, referenced only by __translationContext.
   */
  private val __original: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text", 
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Translation context of one answer: sourceLanguage may be null, while original is declared
   * non-null.
   */
  private val __translationContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sourceLanguage", 
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "original", 
      type = OriginalPollAnswer.type.notNull()
    )
    .selections(__original)
    .build()
  )

  /**
   * Per-answer fields: voters is a nullable list of non-null profiles, so a missing voter list and
   * an empty one stay distinguishable, and every other field here is non-null.
   */
  private val __answers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id", 
      type = PollAnswerId.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "text", 
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "votes", 
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isOwnVote", 
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "voters", 
      type = Profile.type.notNull().list()
    )
    .selections(__voters)
    .build(),
    CompiledField.Builder(
      name = "position", 
      type = GraphQLInt.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "translationContext", 
      type = PollAnswerTranslationContext.type.notNull()
    )
    .selections(__translationContext)
    .build()
  )

  /**
   * Poll-level counterpart of __original, selecting question instead of text.
   */
  private val __original1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "question", 
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  /**
   * Same shape as __translationContext, but original points to OriginalPoll and uses __original1.
   */
  private val __translationContext1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sourceLanguage", 
      type = GraphQLString.type
    )
    .build(),
    CompiledField.Builder(
      name = "original", 
      type = OriginalPoll.type.notNull()
    )
    .selections(__original1)
    .build()
  )

  /**
   * answers is a non-null list of non-null answers. csvExportFileUrl takes its language argument
   * from the operation variable exportLanguage, so any operation that spreads this fragment has to
   * declare that variable. endDate and closeDate are nullable, whereas the ended and closed flags
   * are not.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id", 
      type = PollId.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "postId", 
      type = PostId.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "question", 
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "answers", 
      type = PollAnswer.type.notNull().list().notNull()
    )
    .selections(__answers)
    .build(),
    CompiledField.Builder(
      name = "allowMultipleAnswers", 
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "privacy", 
      type = PollPrivacy.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "csvExportFileUrl", 
      type = GraphQLString.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Poll.__csvExportFileUrl_language)
        .value(CompiledVariable("exportLanguage"))
        .build()
    ))
    .build(),
    CompiledField.Builder(
      name = "translationContext", 
      type = PollTranslationContext.type.notNull()
    )
    .selections(__translationContext1)
    .build(),
    CompiledField.Builder(
      name = "ended", 
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endDate", 
      type = Long.type
    )
    .build(),
    CompiledField.Builder(
      name = "closed", 
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "closeDate", 
      type = Long.type
    )
    .build()
  )
}
