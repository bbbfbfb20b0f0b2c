/*
 * Converts the JSON of one comment answer to and from CommentAnswerFragment, with one adapter
 * object for each nested shape of that class. CommentAnswerFragment.fromJson walks the top-level
 * keys and passes each nested value to the matching adapter here (Reference, Author2, Attachment,
 * Likes, TranslationContext) or to a shared adapter for scalars and enums; toJson writes the same
 * keys back in a fixed order. Each adapter here whose fromJson calls reader.rewind() is reached
 * through obj(true), so its nested object is buffered and can be read twice: once for __typename
 * and again by a fragment adapter. Required keys that never appear end in missingField, which
 * throws, while nullable ones stay null. The objects hold no state beyond their RESPONSE_NAMES
 * lists, so one instance serves every parse.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.evaluate
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.possibleTypes

import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.generated.type.TranslationError
import de.braretix.mobile.gateway.news.generated.type.adapter.PostCommentAction_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.type.adapter.TranslationError_ResponseAdapter

/**
 * Groups the adapters; each nested object mirrors the nested class of CommentAnswerFragment with
 * the same name, and any of them can be used on its own as a stateless singleton.
 */
public object CommentAnswerFragmentImpl_ResponseAdapter {
  public object CommentAnswerFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment> {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson
     * hard-code those positions, so "id" is 0 and "translationContext" is 13; reordering this list
     * without renumbering the branches would store values in the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "postId",
        "referenceId",
        "reference",
        "author",
        "createdAt",
        "updatedAt",
        "jsonContent",
        "text",
        "attachments",
        "likes",
        "deleted",
        "allowedActions",
        "translationContext"
    )

    /**
     * Reads keys of the current object until selectName gives an index that no branch handles,
     * keeping each value in a local var; a key seen twice keeps its last value. Required fields
     * are checked only after the loop, so key order in the JSON does not matter. Example: a
     * payload with every key but "likes" parses all other values and then throws through
     * missingField(reader, "likes").
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment {
      // Every slot starts as null, meaning not yet read; for jsonContent and text null is also an
      // accepted final value.
      var id: String? = null
      var postId: String? = null
      var referenceId: String? = null
      var reference: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Reference? = null
      var author: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author2? = null
      var createdAt: Long? = null
      var updatedAt: Long? = null
      var jsonContent: String? = null
      var text: String? = null
      var attachments: List<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Attachment>? = null
      var likes: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Likes? = null
      var deleted: Boolean? = null
      var allowedActions: List<PostCommentAction>? = null
      var translationContext: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.TranslationContext? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> postId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> referenceId = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object because Reference.fromJson rewinds it to run its
          // inline-fragment adapters over the same keys.
          3 -> reference = Reference.obj(true).fromJson(reader, customScalarAdapters)
          // Buffered for the same reason: Author2 reads __typename, then rewinds so the profile
          // fragment can read the whole object.
          4 -> author = Author2.obj(true).fromJson(reader, customScalarAdapters)
          5 -> createdAt = LongAdapter.fromJson(reader, customScalarAdapters)
          6 -> updatedAt = LongAdapter.fromJson(reader, customScalarAdapters)
          // Nullable: an absent key and an explicit JSON null both leave jsonContent null, and no
          // missingField check follows for it.
          7 -> jsonContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each list element is wrapped in its own buffered object, so every Attachment rewinds
          // only within its own element.
          9 -> attachments = Attachment.obj(true).list().fromJson(reader,
              customScalarAdapters)
          // Likes never rewinds, so it is wrapped in obj() without buffering.
          10 -> likes = Likes.obj().fromJson(reader, customScalarAdapters)
          11 -> deleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Elements go through the PostCommentAction adapter with no nullable() wrapper, unlike
          // TranslationContext.error, so the list is typed as holding non-null actions.
          12 -> allowedActions = PostCommentAction_ResponseAdapter.list().fromJson(reader,
              customScalarAdapters)
          // TranslationContext does not rewind either, so plain obj() is enough here.
          13 -> translationContext = TranslationContext.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Each ?: missingField pair turns an absent required key into an exception naming that key;
      // jsonContent and text pass through exactly as read.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment(
        id = id ?: missingField(reader, "id"),
        postId = postId ?: missingField(reader, "postId"),
        referenceId = referenceId ?: missingField(reader, "referenceId"),
        reference = reference ?: missingField(reader, "reference"),
        author = author ?: missingField(reader, "author"),
        createdAt = createdAt ?: missingField(reader, "createdAt"),
        updatedAt = updatedAt ?: missingField(reader, "updatedAt"),
        jsonContent = jsonContent,
        text = text,
        attachments = attachments ?: missingField(reader, "attachments"),
        likes = likes ?: missingField(reader, "likes"),
        deleted = deleted ?: missingField(reader, "deleted"),
        allowedActions = allowedActions ?: missingField(reader, "allowedActions"),
        translationContext = translationContext ?: missingField(reader,
        "translationContext")
      )
    }

    /**
     * Writes keys in the same order as RESPONSE_NAMES, through the same wrappers fromJson uses, so
     * nested values take the shape fromJson expects. Only name and value pairs are written;
     * opening and closing the enclosing JSON object is left to the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("postId")
      StringAdapter.toJson(writer, customScalarAdapters, value.postId)
      writer.name("referenceId")
      StringAdapter.toJson(writer, customScalarAdapters, value.referenceId)
      writer.name("reference")
      Reference.obj(true).toJson(writer, customScalarAdapters, value.reference)
      writer.name("author")
      Author2.obj(true).toJson(writer, customScalarAdapters, value.author)
      writer.name("createdAt")
      LongAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("updatedAt")
      LongAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("jsonContent")
      // A null jsonContent or text is written out as JSON null, not skipped, so the key is always
      // present in the output.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("attachments")
      Attachment.obj(true).list().toJson(writer, customScalarAdapters,
          value.attachments)
      writer.name("likes")
      Likes.obj().toJson(writer, customScalarAdapters, value.likes)
      writer.name("deleted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.deleted)
      writer.name("allowedActions")
      PostCommentAction_ResponseAdapter.list().toJson(writer, customScalarAdapters,
          value.allowedActions)
      writer.name("translationContext")
      TranslationContext.obj().toJson(writer, customScalarAdapters, value.translationContext)
    }
  }

  /**
   * Decides which concrete type a reference is by its __typename and fills at most one of
   * onComment and onPost with the fields of that type.
   */
  public object Reference :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Reference> {
    /**
     * Only __typename is looked for in the first pass; the type-specific keys are read later by
     * OnComment or OnPost after a rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    /**
     * Example: for {"__typename":"Post","postId":"p1","author":{...}} the Comment check fails, the
     * Post check passes, the reader rewinds and OnPost reads postId and author, giving
     * Reference("Post", null, OnPost(...)). For a type name matching neither check, both parts
     * stay null and only __typename is kept.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Reference {
      var __typename: String? = null
      // selectName returns 0 only for __typename, and any other result ends this loop.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      var onComment: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnComment? = null
      var onPost: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnPost? = null
      // Unlike the author and attachment adapters, a missing __typename here raises
      // IllegalStateException rather than going through missingField, and it does so before either
      // inline part is tried.
      if (__typename == null) {
        throw IllegalStateException("__typename was not found")
      }
      // evaluate tests __typename against the listed type name, also given the false variables and
      // deferred fragment identifiers held by customScalarAdapters; a true result means the
      // Comment fields apply to this object.
      if (possibleTypes(
              "Comment"
          ).evaluate(customScalarAdapters.falseVariables,
          __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // Read the buffered object again for the inline fragment
        reader.rewind()
         // The rewind relies on the buffered reader from obj(true); OnComment then reads commentId
         // and author from the same object that already gave __typename.
         onComment = OnComment.fromJson(reader, customScalarAdapters)
      }
      // Tested even when the Comment branch already ran, each branch rewinding on its own; because
      // __typename is a single string, at most one of the two checks passes.
      if (possibleTypes(
              "Post"
          ).evaluate(customScalarAdapters.falseVariables,
          __typename, customScalarAdapters.deferredFragmentIdentifiers, null)) {
        // Read the buffered object again for the inline fragment
        reader.rewind()
         onPost = OnPost.fromJson(reader, customScalarAdapters)
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Reference(
        __typename = __typename,
        onComment = onComment,
        onPost = onPost
      )
    }

    /**
     * Writes __typename, then lets the non-null inline part add its keys to the same object,
     * flattening onComment or onPost back into the shape fromJson reads. With both parts null,
     * only __typename is written.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Reference,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      if (value.onComment != null) {
        OnComment.toJson(writer, customScalarAdapters, value.onComment)
      }
      if (value.onPost != null) {
        OnPost.toJson(writer, customScalarAdapters, value.onPost)
      }
    }
  }

  /**
   * Reads the Comment-only keys of a rewound Reference object; it is called directly rather than
   * through obj() because Reference is already positioned inside that object.
   */
  public object OnComment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnComment> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "commentId",
        "author"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnComment {
      var commentId: String? = null
      var author: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> commentId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Author rewinds as well, so its nested object must be buffered.
          1 -> author = Author.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both keys are required: a reference typed Comment that lacks commentId throws here even
      // though the type check in Reference already passed.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnComment(
        commentId = commentId ?: missingField(reader, "commentId"),
        author = author ?: missingField(reader, "author")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnComment,
    ) {
      writer.name("commentId")
      StringAdapter.toJson(writer, customScalarAdapters, value.commentId)
      writer.name("author")
      Author.obj(true).toJson(writer, customScalarAdapters, value.author)
    }
  }

  /**
   * Keeps __typename beside the full profile fragment: a first pass reads only __typename, then a
   * rewind lets NewsProfileFragment parse the whole object from its start.
   */
  public object Author :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Without this rewind the profile adapter would begin after the keys already consumed and
      // could miss any of its own fields among them.
      reader.rewind()
      val newsProfileFragment =
          NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      // __typename is checked only after the profile fragment has been read, so a failure inside
      // that adapter surfaces before a missing type name would.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = newsProfileFragment
      )
    }

    /**
     * Writes __typename and then the profile's own keys into the same object, so the fragment
     * fields sit beside __typename instead of in a nested object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }

  /**
   * Same pattern as OnComment for a reference of type Post: postId and author are read from the
   * rewound object, and both are required.
   */
  public object OnPost :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnPost> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "postId",
        "author"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnPost {
      var postId: String? = null
      var author: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> postId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Author1 parses exactly as Author does, only into the author type of OnPost, and needs
          // the same buffering.
          1 -> author = Author1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnPost(
        postId = postId ?: missingField(reader, "postId"),
        author = author ?: missingField(reader, "author")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.OnPost,
    ) {
      writer.name("postId")
      StringAdapter.toJson(writer, customScalarAdapters, value.postId)
      writer.name("author")
      Author1.obj(true).toJson(writer, customScalarAdapters, value.author)
    }
  }

  /**
   * Author of a Post reference; identical steps to Author, with __typename read first, the object
   * rewound, and NewsProfileFragment reading it in full.
   */
  public object Author1 :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author1> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author1 {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      val newsProfileFragment =
          NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author1(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author1,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }

  /**
   * Author of the answer itself; same steps as Author and Author1, so it also relies on the
   * obj(true) wrapper used at the top level.
   */
  public object Author2 :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author2> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author2 {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      val newsProfileFragment =
          NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author2(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Author2,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }

  /**
   * Handles one element of the attachments list: __typename is read, the element rewound, and
   * AttachmentFragment parses all of its keys; toJson writes them back flat beside __typename.
   */
  public object Attachment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Attachment> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Attachment {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      reader.rewind()
      val attachmentFragment =
          AttachmentFragmentImpl_ResponseAdapter.AttachmentFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Attachment(
        __typename = __typename ?: missingField(reader, "__typename"),
        attachmentFragment = attachmentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Attachment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AttachmentFragmentImpl_ResponseAdapter.AttachmentFragment.toJson(writer, customScalarAdapters,
          value.attachmentFragment)
    }
  }

  /**
   * Both total and liked are required. Example: {"total":3,"liked":false} gives Likes(total = 3,
   * liked = false), while {"total":3} throws through missingField for "liked". No rewind happens,
   * so an unbuffered obj() is enough.
   */
  public object Likes :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Likes> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "total",
        "liked"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Likes {
      var total: Int? = null
      var liked: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> total = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> liked = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Likes(
        total = total ?: missingField(reader, "total"),
        liked = liked ?: missingField(reader, "liked")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Likes,
    ) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("liked")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.liked)
    }
  }

  /**
   * Only isTranslated and original are required here; sourceLanguage and error may be absent or
   * null and then stay null.
   */
  public object TranslationContext :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.TranslationContext> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "sourceLanguage",
        "isTranslated",
        "original",
        "error"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.TranslationContext {
      var sourceLanguage: String? = null
      var isTranslated: Boolean? = null
      var original: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Original? = null
      var error: TranslationError? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sourceLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> isTranslated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // original is required as an object, but its single field may itself be null.
          2 -> original = Original.obj().fromJson(reader, customScalarAdapters)
          // nullable() around the TranslationError adapter lets a JSON null be read and stored as
          // a null error.
          3 -> error = TranslationError_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.TranslationContext(
        sourceLanguage = sourceLanguage,
        isTranslated = isTranslated ?: missingField(reader, "isTranslated"),
        original = original ?: missingField(reader, "original"),
        error = error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.TranslationContext,
    ) {
      writer.name("sourceLanguage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sourceLanguage)
      writer.name("isTranslated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTranslated)
      writer.name("original")
      Original.obj().toJson(writer, customScalarAdapters, value.original)
      writer.name("error")
      TranslationError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.error)
    }
  }

  /**
   * The loop accepts repeated jsonContent keys and keeps the last one; an object with no
   * jsonContent key yields Original(jsonContent = null) without any error.
   */
  public object Original :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Original> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "jsonContent"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Original {
      var jsonContent: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        jsonContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Original(
        jsonContent = jsonContent
      )
    }

    /**
     * jsonContent is always written, as JSON null when it is absent, matching the nullable read in
     * fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment.Original,
    ) {
      writer.name("jsonContent")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
    }
  }
}
