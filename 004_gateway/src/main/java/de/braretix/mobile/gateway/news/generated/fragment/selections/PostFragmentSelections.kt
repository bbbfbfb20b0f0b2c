/*
 * Describes, as Apollo CompiledSelection trees, which fields of a post the news fragment asks for
 * and the GraphQL type of each. The public __root list is the entry point. Each object-typed field
 * in it points through selections() at one of the private lists above. Those lists either pick
 * plain scalars, or request __typename plus an inline type-conditioned fragment whose fields come
 * from another fragment's __root. Object properties are initialized in declaration order, so every
 * private list must stay above the property that reads it: __original precedes
 * __translationContext, and all of them precede __root.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Attachment
import de.braretix.mobile.gateway.news.generated.type.Channel
import de.braretix.mobile.gateway.news.generated.type.ChannelId
import de.braretix.mobile.gateway.news.generated.type.DocumentId
import de.braretix.mobile.gateway.news.generated.type.Event
import de.braretix.mobile.gateway.news.generated.type.GraphQLBoolean
import de.braretix.mobile.gateway.news.generated.type.GraphQLInt
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Likes
import de.braretix.mobile.gateway.news.generated.type.OriginalPost
import de.braretix.mobile.gateway.news.generated.type.Poll
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.generated.type.PostId
import de.braretix.mobile.gateway.news.generated.type.PostTranslationContext
import de.braretix.mobile.gateway.news.generated.type.Profile
import de.braretix.mobile.gateway.news.generated.type.TranslationError

/**
 * Holds one list per nested selection set; only __root is visible outside, and the private lists
 * are reached only through it.
 */
public object PostFragmentSelections {
  /**
   * Selection for the author profile: __typename is always requested, and the fragment whose
   * possibleTypes holds just Profile applies when that typename is Profile, adding the fields from
   * NewsProfileFragmentSelections.__root.
   */
  private val __author: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile")
    ).selections(NewsProfileFragmentSelections.__root)
    .build()
  )

  /**
   * Same pattern as the author list, applied to each element of the attachments list rather than
   * to a single object.
   */
  private val __attachments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Attachment",
      possibleTypes = listOf("Attachment")
    ).selections(AttachmentFragmentSelections.__root)
    .build()
  )

  /**
   * Plain scalars with no __typename and no nested fragment; both are non-null, so a likes object
   * always carries a total and the liked flag.
   */
  private val __likes: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "liked",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Serves the nullable poll field; when poll comes back null, none of these selections apply.
   */
  private val __poll: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Poll",
      possibleTypes = listOf("Poll")
    ).selections(PollFragmentSelections.__root)
    .build()
  )

  /**
   * Channel details come from ChannelFragmentSelections, and the channel field using this list is
   * itself non-null.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Channel",
      possibleTypes = listOf("Channel")
    ).selections(ChannelFragmentSelections.__root)
    .build()
  )

  /**
   * Identical to __author, but the editor field it serves is nullable, unlike author.
   */
  private val __editor: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile")
    ).selections(NewsProfileFragmentSelections.__root)
    .build()
  )

  /**
   * Event details come from PostEventFragmentSelections, reached only through the nullable event
   * field.
   */
  private val __event: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Event",
      possibleTypes = listOf("Event")
    ).selections(PostEventFragmentSelections.__root)
    .build()
  )

  /**
   * Nested under translationContext.original; title and jsonContent are both non-null here,
   * matching the same fields on the post itself.
   */
  private val __original: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "jsonContent",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * sourceLanguage and error lack notNull() and may come back null, while isTranslated and the
   * nested original object must be present.
   */
  private val __translationContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "sourceLanguage",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "isTranslated",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "original",
      type = OriginalPost.type.notNull()
    ).selections(__original)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = TranslationError.type
    ).build()
  )

  /**
   * Nullability follows notNull(). For example, attachments is
   * Attachment.notNull().list().notNull(), a non-null list whose elements are also non-null.
   * Fields with no notNull() may be null: poll, editor, event, coverElementId, pinExpiration and
   * the edit, delete and archive dates. The Long scalar is written with its full package so it is
   * not confused with Kotlin's own Long.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = PostId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "channelId",
      type = ChannelId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createDate",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "modifyDate",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "jsonContent",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author)
    .build(),
    CompiledField.Builder(
      name = "coverElementId",
      type = DocumentId.type
    ).build(),
    CompiledField.Builder(
      name = "attachments",
      type = Attachment.type.notNull().list().notNull()
    ).selections(__attachments)
    .build(),
    CompiledField.Builder(
      name = "likes",
      type = Likes.type.notNull()
    ).selections(__likes)
    .build(),
    CompiledField.Builder(
      name = "poll",
      type = Poll.type
    ).selections(__poll)
    .build(),
    CompiledField.Builder(
      name = "publishDate",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pinned",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pinExpiration",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "channel",
      type = Channel.type.notNull()
    ).selections(__channel)
    .build(),
    CompiledField.Builder(
      name = "allowedActions",
      type = PostAction.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "commentsDisabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "commentCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "commentNotificationsEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "editor",
      type = Profile.type
    ).selections(__editor)
    .build(),
    CompiledField.Builder(
      name = "editDate",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "deleteDate",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "archiveDate",
      type = de.braretix.mobile.gateway.news.generated.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "event",
      type = Event.type
    ).selections(__event)
    .build(),
    CompiledField.Builder(
      name = "translationContext",
      type = PostTranslationContext.type.notNull()
    ).selections(__translationContext)
    .build()
  )
}
