/*
 * Describes, as nested lists of Apollo CompiledSelection, the fields a comment fragment asks for:
 * identity, the post or comment it refers to, author, timestamps, content, attachments, likes,
 * responses, allowed actions and translation state. The private lists are the child selection sets
 * of object-typed fields, and each is wired into __root through selections(). Several of them
 * reuse the public __root lists of other fragment objects for profiles, attachments and answer
 * comments. Kotlin initializes object properties from top to bottom, so each child list has to be
 * declared above the list that references it, or it would still be null when read.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Attachment
import de.braretix.mobile.gateway.news.generated.type.Comment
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

/**
 * Holds only read-only lists, built once when the object is first accessed; callers read __root.
 */
public object CommentFragmentSelections {
  /**
   * Selection set for reference.author when the reference is a Comment. __typename is selected so
   * the runtime can check the object against the Profile condition before it applies the shared
   * profile fields.
   */
  private val __author: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile"),
    ).selections(
      selections = NewsProfileFragmentSelections.__root
    ).build()
  )

  /**
   * Branch applied when reference resolves to a Comment. The alias stores id under the key
   * commentId. The Post branch's id has a different scalar type and is aliased to postId, so the
   * two never share one response key.
   */
  private val __onComment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = CommentId.type.notNull()
    ).alias("commentId")
    .build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author)
    .build()
  )

  /**
   * Same Profile shape as __author, but for the author under the Post branch; each field path
   * keeps its own list.
   */
  private val __author1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile"),
    ).selections(
      selections = NewsProfileFragmentSelections.__root
    ).build()
  )

  /**
   * Branch applied when reference resolves to a Post: its id arrives as postId, along with that
   * post's author.
   */
  private val __onPost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = PostId.type.notNull()
    ).alias("postId")
    .build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author1)
    .build()
  )

  /**
   * Selections for the polymorphic reference field. A fragment is applied only when its
   * possibleTypes contains the returned __typename. For example, __typename "Post" yields postId
   * and author from __onPost, and the Comment branch is skipped. A type in neither list yields
   * only __typename.
   */
  private val __reference: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Comment",
      possibleTypes = listOf("Comment"),
    ).selections(
      selections = __onComment
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Post",
      possibleTypes = listOf("Post"),
    ).selections(
      selections = __onPost
    ).build()
  )

  /**
   * Profile shape for the comment's own author.
   */
  private val __author2: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Profile",
      possibleTypes = listOf("Profile"),
    ).selections(
      selections = NewsProfileFragmentSelections.__root
    ).build()
  )

  /**
   * Each element of attachments gets the shared attachment fields when its __typename is
   * Attachment.
   */
  private val __attachments: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Attachment",
      possibleTypes = listOf("Attachment"),
    ).selections(
      selections = AttachmentFragmentSelections.__root
    ).build()
  )

  /**
   * Leaf selections with no type conditions, so no __typename is needed here; both fields are
   * declared non-null.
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
   * Responses are Comment objects read with the answer-comment fragment rather than with this one,
   * so the tree does not recurse back into __root.
   */
  private val __responses: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Comment",
      possibleTypes = listOf("Comment"),
    ).selections(
      selections = CommentAnswerFragmentSelections.__root
    ).build()
  )

  /**
   * Only the untranslated content, which may be null.
   */
  private val __original: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "jsonContent",
      type = GraphQLString.type
    ).build()
  )

  /**
   * sourceLanguage and error are nullable, while isTranslated and original are declared non-null.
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
    ).selections(__original)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = TranslationError.type
    ).build()
  )

  /**
   * Public entry point for this fragment's field tree. Type wrappers read inside out:
   * Attachment.type.notNull().list().notNull() is [Attachment!]!, a list that is never null and
   * holds no null items but may be empty. Fields without notNull(), such as jsonContent and text,
   * may come back null. referenceId is a plain ID, while reference is the resolved object.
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
    ).selections(__reference)
    .build(),
    CompiledField.Builder(
      name = "author",
      type = Profile.type.notNull()
    ).selections(__author2)
    .build(),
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
    ).selections(__attachments)
    .build(),
    CompiledField.Builder(
      name = "likes",
      type = Likes.type.notNull()
    ).selections(__likes)
    .build(),
    CompiledField.Builder(
      name = "responses",
      type = Comment.type.notNull().list().notNull()
    ).selections(__responses)
    .build(),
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
    ).selections(__translationContext)
    .build()
  )
}
