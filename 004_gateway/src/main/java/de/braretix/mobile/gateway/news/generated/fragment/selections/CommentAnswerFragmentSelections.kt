/*
 * Declares the selection set of a comment answer: its ids, the item it refers to, its author,
 * timestamps, content, attachments, likes, deletion flag, allowed actions and translation state.
 * Nested objects use private lists declared above __root, since object properties initialize in
 * declaration order. Profile and attachment branches reuse the root lists of
 * NewsProfileFragmentSelections and AttachmentFragmentSelections. Each branch that spreads a
 * fragment also selects __typename, so the runtime can match the concrete type against
 * possibleTypes and apply only the fragments that fit.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Attachment
import de.braretix.mobile.gateway.news.generated.type.CommentId
import de.braretix.mobile.gateway.news.generated.type.CommentTranslationContext
import de.braretix.mobile.gateway.news.generated.type.GraphQLBoolean
import de.braretix.mobile.gateway.news.generated.type.GraphQLID
import de.braretix.mobile.gateway.news.generated.type.GraphQLInt
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Likes
import de.braretix.mobile.gateway.news.generated.type.Long
import de.braretix.mobile.gateway.news.generated.type.OriginalComment
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.generated.type.PostCommentReference
import de.braretix.mobile.gateway.news.generated.type.PostId
import de.braretix.mobile.gateway.news.generated.type.Profile
import de.braretix.mobile.gateway.news.generated.type.TranslationError

public object CommentAnswerFragmentSelections {
  /**
   * Author of the reference when that reference is a Comment. The profile fields apply only when
   * __typename equals Profile.
   */
  private val __author: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile")
    ).selections(NewsProfileFragmentSelections.__root).build()
  )

  /**
   * Read when reference resolves to a Comment. The alias keeps the server field id but stores it
   * under the key commentId. The Post branch aliases its id as postId. GraphQL rejects one
   * response key carrying different types (CommentId and PostId) across fragments on the same
   * field.
   */
  private val __onComment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CommentId.type.notNull()
    )
    .alias("commentId")
    .build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author).build()
  )

  /**
   * Same content as __author and __author2. Each author field gets its own list, so editing one
   * nested profile selection leaves the others unchanged.
   */
  private val __author1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile")
    ).selections(NewsProfileFragmentSelections.__root).build()
  )

  /**
   * Read when reference resolves to a Post. The id is stored under postId, and the author again
   * spreads the shared profile fields.
   */
  private val __onPost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = PostId.type.notNull()
    )
    .alias("postId")
    .build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author1).build()
  )

  /**
   * reference can resolve to a Comment or a Post, and __typename decides which fragment applies.
   * Example: a __typename of Post skips __onComment and reads postId and author from __onPost.
   */
  private val __reference: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Comment",
      possibleTypes = listOf("Comment")
    ).selections(__onComment).build(),
    CompiledFragment.Builder(
      typeCondition = "Post",
      possibleTypes = listOf("Post")
    ).selections(__onPost).build()
  )

  /**
   * Selection for the answer's own author, as opposed to the author of the referenced item.
   */
  private val __author2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile")
    ).selections(NewsProfileFragmentSelections.__root).build()
  )

  /**
   * Applied to each element of attachments. The attachment fields are read only when that
   * element's __typename is Attachment.
   */
  private val __attachments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Attachment",
      possibleTypes = listOf("Attachment")
    ).selections(AttachmentFragmentSelections.__root).build()
  )

  /**
   * Both counters are required, so a likes object always has a total and a liked flag.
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
   * Content of the untranslated comment. It is nullable, as jsonContent is at the root.
   */
  private val __original: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "jsonContent",
      type = GraphQLString.type
    ).build()
  )

  /**
   * isTranslated and original are required, while sourceLanguage and error may be null. A response
   * can therefore carry the original content together with a translation error, or with no error
   * at all.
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
      type = OriginalComment.type.notNull()
    ).selections(__original).build(),
    CompiledField.Builder(
      name = "error",
      type = TranslationError.type
    ).build()
  )

  /**
   * jsonContent and text are the only nullable fields at this level. Every nested object here is
   * non-null, and attachments is a non-null list of non-null items, so an answer with no
   * attachments has an empty list. referenceId is typed as a plain GraphQLID, unlike id and
   * postId.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CommentId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "postId",
      type = PostId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "referenceId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reference",
      type = PostCommentReference.type.notNull()
    ).selections(__reference).build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author2).build(),
    CompiledField.Builder(
      name = "createdAt",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedAt",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "jsonContent",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "attachments",
      type = Attachment.type.notNull().list().notNull()
    ).selections(__attachments).build(),
    CompiledField.Builder(
      name = "likes",
      type = Likes.type.notNull()
    ).selections(__likes).build(),
    CompiledField.Builder(
      name = "deleted",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "allowedActions",
      type = PostCommentAction.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "translationContext",
      type = CommentTranslationContext.type.notNull()
    ).selections(__translationContext).build()
  )
}
