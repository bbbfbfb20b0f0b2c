/*
 * Converts the JSON form of a comment fragment to and from its Kotlin model, with one nested
 * adapter object per sub-selection. CommentFragment.fromJson reads the top-level keys and hands
 * each nested value to a smaller adapter. Reference reads the object twice: once for __typename,
 * then again through OnComment or OnPost, depending on which type condition that name satisfies.
 * Author, Author1, Author2, Attachment and Response also read __typename first, then rewind and
 * let a fragment adapter from another file parse the same object. Each toJson writes keys in a
 * fixed order and never opens or closes an object itself; that is left to the enclosing obj
 * wrapper.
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
 * Holds only stateless singleton adapters, so one instance can serve concurrent parses; all
 * per-call state lives in local variables.
 */
public object CommentFragmentImpl_ResponseAdapter {
  /**
   * Entry adapter for a whole comment; every nested adapter below is reached only through this one
   * or through each other.
   */
  public object CommentFragment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment> {
    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson depend on it, so reordering or inserting a name means renumbering those branches
     * too.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "postId", "referenceId", "reference",
            "author", "createdAt", "updatedAt", "jsonContent", "text", "attachments", "likes", "responses", "deleted",
            "allowedActions", "translationContext")

    /**
     * Keys may arrive in any order, since selectName matches by name; if a key appears twice, the
     * later value overwrites the earlier one because each branch just assigns.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment {
      // Null means "not seen yet" for every local; a required field still null after the loop
      // makes missingField throw, so an empty object fails at "id", the first check in the
      // constructor call.
      var __id: String? = null
      var __postId: String? = null
      var __referenceId: String? = null
      var __reference: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Reference? = null
      var __author: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author2? = null
      var __createdAt: Long? = null
      var __updatedAt: Long? = null
      var __jsonContent: String? = null
      var __text: String? = null
      var __attachments: List<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Attachment>? = null
      var __likes: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Likes? = null
      var __responses: List<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Response>? = null
      var __deleted: Boolean? = null
      var __allowedActions: List<PostCommentAction>? = null
      var __translationContext: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.TranslationContext? = null
      // Any result of selectName outside 0..14 breaks the loop, which is how reading of this
      // object ends.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __postId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __referenceId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Passing true to obj buffers the nested object so it can be read more than once; the
          // Reference, Author2, Attachment and Response adapters call rewind and need that buffer.
          3 -> __reference = Reference.obj(true).fromJson(reader, customScalarAdapters)
          4 -> __author = Author2.obj(true).fromJson(reader, customScalarAdapters)
          5 -> __createdAt = LongAdapter.fromJson(reader, customScalarAdapters)
          6 -> __updatedAt = LongAdapter.fromJson(reader, customScalarAdapters)
          7 -> __jsonContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> __text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element gets its own buffered Attachment read; an empty array yields an
          // empty list, which counts as present and passes the missingField check.
          9 -> __attachments = Attachment.obj(true).list().fromJson(reader, customScalarAdapters)
          // Likes and TranslationContext never rewind, so plain unbuffered obj wrappers are enough
          // for them.
          10 -> __likes = Likes.obj().fromJson(reader, customScalarAdapters)
          11 -> __responses = Response.obj(true).list().fromJson(reader, customScalarAdapters)
          12 -> __deleted = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Each array entry is mapped through the PostCommentAction adapter from another file.
          13 -> __allowedActions = PostCommentAction_ResponseAdapter.list().fromJson(reader, customScalarAdapters)
          14 -> __translationContext = TranslationContext.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only jsonContent and text may stay null; a JSON null and an absent key give the same
      // result for them, while every other field must be present.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment(
        id = __id ?: missingField(reader, "id"),
        postId = __postId ?: missingField(reader, "postId"),
        referenceId = __referenceId ?: missingField(reader, "referenceId"),
        reference = __reference ?: missingField(reader, "reference"),
        author = __author ?: missingField(reader, "author"),
        createdAt = __createdAt ?: missingField(reader, "createdAt"),
        updatedAt = __updatedAt ?: missingField(reader, "updatedAt"),
        jsonContent = __jsonContent,
        text = __text,
        attachments = __attachments ?: missingField(reader, "attachments"),
        likes = __likes ?: missingField(reader, "likes"),
        responses = __responses ?: missingField(reader, "responses"),
        deleted = __deleted ?: missingField(reader, "deleted"),
        allowedActions = __allowedActions ?: missingField(reader, "allowedActions"),
        translationContext = __translationContext ?: missingField(reader, "translationContext")
      )
    }

    /**
     * Writes keys in the order of RESPONSE_NAMES; reading matches by name, so a round trip does
     * not depend on this order.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("postId")
      StringAdapter.toJson(writer, customScalarAdapters, value.postId)
      writer.name("referenceId")
      StringAdapter.toJson(writer, customScalarAdapters, value.referenceId)
      writer.name("reference")
      // The same buffered wrappers as in fromJson open and close each nested object around the
      // inner adapter's keys.
      Reference.obj(true).toJson(writer, customScalarAdapters, value.reference)
      writer.name("author")
      Author2.obj(true).toJson(writer, customScalarAdapters, value.author)
      writer.name("createdAt")
      LongAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("updatedAt")
      LongAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("jsonContent")
      // A null value is written as an explicit JSON null rather than being left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
      writer.name("text")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("attachments")
      Attachment.obj(true).list().toJson(writer, customScalarAdapters, value.attachments)
      writer.name("likes")
      Likes.obj().toJson(writer, customScalarAdapters, value.likes)
      writer.name("responses")
      Response.obj(true).list().toJson(writer, customScalarAdapters, value.responses)
      writer.name("deleted")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.deleted)
      writer.name("allowedActions")
      PostCommentAction_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.allowedActions)
      writer.name("translationContext")
      TranslationContext.obj().toJson(writer, customScalarAdapters, value.translationContext)
    }
  }

  /**
   * Resolves the polymorphic reference field, which can carry either comment fields or post
   * fields, by checking its __typename against each type condition.
   */
  public object Reference : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Reference> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The first pass only looks for __typename and breaks at the first non-matching result, so the
     * type-specific keys still have to be read in a second pass.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Reference {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      val __typename_ = __typename
      // Unlike the other adapters here, a missing __typename fails through check with an
      // IllegalStateException instead of missingField, because both branch decisions below need
      // the name.
      check(__typename_ != null) {
        "__typename was not found"
      }
      // Stays null unless the type condition for Comment holds.
      var _onComment: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnComment? = null
      // The evaluation is against the single possible type "Comment", with the false variables and
      // deferred fragment identifiers taken from customScalarAdapters; for example __typename
      // "Comment" gives true here and false in the Post check below.
      if(possibleTypes("Comment").evaluate(customScalarAdapters.falseVariables,__typename_,customScalarAdapters.deferredFragmentIdentifiers,null)) {
        // Goes back to the start of the buffered object so OnComment sees every key, including
        // those already passed over while looking for __typename.
        reader.rewind()
        _onComment = OnComment.fromJson(reader, customScalarAdapters)
      }
      var _onPost: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnPost? = null
      // An independent check, not an else branch: a __typename matching neither condition, for
      // example "Video", leaves both onComment and onPost null without an error.
      if(possibleTypes("Post").evaluate(customScalarAdapters.falseVariables,__typename_,customScalarAdapters.deferredFragmentIdentifiers,null)) {
        reader.rewind()
        _onPost = OnPost.fromJson(reader, customScalarAdapters)
      }
      // Worked case: {"__typename":"Post","postId":"p1","author":{…}} gives __typename "Post",
      // onComment null and onPost built from the second pass.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Reference(
        __typename = __typename_,
        onComment = _onComment,
        onPost = _onPost
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Reference
    ) {
      // Branch fields are written after __typename into the same object, so the output is flat,
      // matching the single object the reader parses twice.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Only the non-null branch contributes keys; with both null only __typename is written.
      if(value.onComment != null) {
        OnComment.toJson(writer, customScalarAdapters, value.onComment)
      }
      if(value.onPost != null) {
        OnPost.toJson(writer, customScalarAdapters, value.onPost)
      }
    }
  }

  /**
   * Reads the fields selected when the reference is a Comment; its reader has already been rewound
   * by Reference.
   */
  public object OnComment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnComment> {
    public val RESPONSE_NAMES: List<String> = listOf("commentId", "author")

    /**
     * Both fields are required, and unknown keys such as __typename end the loop through the else
     * branch.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnComment {
      var _commentId: String? = null
      var _author: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _commentId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Buffered because Author rewinds its reader.
          1 -> _author = Author.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnComment(
        commentId = _commentId ?: missingField(reader, "commentId"),
        author = _author ?: missingField(reader, "author")
      )
    }

    /**
     * Writes into the object already opened for the reference, without a wrapper of its own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnComment
    ) {
      writer.name("commentId")
      StringAdapter.toJson(writer, customScalarAdapters, value.commentId)
      writer.name("author")
      Author.obj(true).toJson(writer, customScalarAdapters, value.author)
    }
  }

  /**
   * Author of a referenced comment, whose fields are parsed in full by the news profile fragment
   * adapter.
   */
  public object Author : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    /**
     * The loop only captures __typename; the profile fields are read by the fragment adapter after
     * the rewind.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind the fragment adapter would start after __typename and miss any profile
      // keys that came before it.
      reader.rewind()
      val _newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader, customScalarAdapters)
      // A missing __typename throws only after the fragment has already been parsed.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's keys follow __typename inside the same object, so a round trip restores one
      // flat object.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer, customScalarAdapters,
          value.newsProfileFragment)
    }
  }

  /**
   * Reads the fields selected when the reference is a Post; like OnComment it relies on Reference
   * having rewound the reader.
   */
  public object OnPost : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnPost> {
    public val RESPONSE_NAMES: List<String> = listOf("postId", "author")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnPost {
      var _postId: String? = null
      var _author: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author1? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _postId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Buffered because Author1 rewinds its reader before running the profile fragment
          // adapter.
          1 -> _author = Author1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnPost(
        postId = _postId ?: missingField(reader, "postId"),
        author = _author ?: missingField(reader, "author")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.OnPost
    ) {
      writer.name("postId")
      StringAdapter.toJson(writer, customScalarAdapters, value.postId)
      writer.name("author")
      Author1.obj(true).toJson(writer, customScalarAdapters, value.author)
    }
  }

  /**
   * Author of a referenced post; it works like Author, reading __typename, rewinding and then
   * delegating to the news profile fragment adapter.
   */
  public object Author1 : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author1> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author1 {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Needed so the fragment adapter reads the whole buffered object from its first key.
      reader.rewind()
      val _newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author1(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer, customScalarAdapters,
          value.newsProfileFragment)
    }
  }

  /**
   * Author of the comment itself; it follows the same two-pass __typename and profile-fragment
   * pattern as Author and Author1.
   */
  public object Author2 : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author2> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author2 {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The buffer comes from the obj(true) call in CommentFragment.fromJson; an unbuffered
      // wrapper could not go back here.
      reader.rewind()
      val _newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author2(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Author2
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer, customScalarAdapters,
          value.newsProfileFragment)
    }
  }

  /**
   * One element of the attachments array, parsed in full by the attachment fragment adapter after
   * its __typename is captured.
   */
  public object Attachment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Attachment> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Attachment {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      // Reads the same element again from its start, after the rewind above.
      val _attachmentFragment = AttachmentFragmentImpl_ResponseAdapter.AttachmentFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Attachment(
        __typename = __typename ?: missingField(reader, "__typename"),
        attachmentFragment = _attachmentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Attachment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The attachment fragment's keys are appended after __typename in the element's object.
      AttachmentFragmentImpl_ResponseAdapter.AttachmentFragment.toJson(writer, customScalarAdapters,
          value.attachmentFragment)
    }
  }

  /**
   * Like count and whether it is liked; both values are required, and a flat read with no rewind
   * is enough.
   */
  public object Likes : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Likes> {
    public val RESPONSE_NAMES: List<String> = listOf("total", "liked")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Likes {
      var _total: Int? = null
      var _liked: Boolean? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // IntAdapter reads a JSON number as Int.
          0 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _liked = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A total of 0 or liked set to false counts as present; only an absent key makes
      // missingField throw.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Likes(
        total = _total ?: missingField(reader, "total"),
        liked = _liked ?: missingField(reader, "liked")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Likes
    ) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("liked")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.liked)
    }
  }

  /**
   * One element of the responses array, handed in full to the comment answer fragment adapter.
   */
  public object Response : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Response> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Response {
      var __typename: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required so the answer fragment adapter sees the element's keys that were passed over
      // while looking for __typename.
      reader.rewind()
      // Parses the whole element from its start.
      val _commentAnswerFragment = CommentAnswerFragmentImpl_ResponseAdapter.CommentAnswerFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Response(
        __typename = __typename ?: missingField(reader, "__typename"),
        commentAnswerFragment = _commentAnswerFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Response
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CommentAnswerFragmentImpl_ResponseAdapter.CommentAnswerFragment.toJson(writer, customScalarAdapters,
          value.commentAnswerFragment)
    }
  }

  /**
   * Translation state of the comment: isTranslated and original are required, while sourceLanguage
   * and error may be null.
   */
  public object TranslationContext : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.TranslationContext> {
    public val RESPONSE_NAMES: List<String> = listOf("sourceLanguage", "isTranslated", "original",
            "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.TranslationContext {
      var _sourceLanguage: String? = null
      var _isTranslated: Boolean? = null
      var _original: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Original? = null
      var _error: TranslationError? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // Null or absent both yield a null sourceLanguage.
          0 -> _sourceLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isTranslated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The original object is required but its own jsonContent may be null, so
          // {"jsonContent":null} is accepted.
          2 -> _original = Original.obj().fromJson(reader, customScalarAdapters)
          // Wrapping in nullable lets a JSON null pass through as a Kotlin null instead of going
          // to the TranslationError adapter.
          3 -> _error = TranslationError_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Worked case: {"isTranslated":false,"original":{"jsonContent":null}} builds a context with
      // sourceLanguage null, isTranslated false and error null.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.TranslationContext(
        sourceLanguage = _sourceLanguage,
        isTranslated = _isTranslated ?: missingField(reader, "isTranslated"),
        original = _original ?: missingField(reader, "original"),
        `error` = _error
      )
    }

    /**
     * Every key is written, including explicit nulls for sourceLanguage and error, so the output
     * always has four keys.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.TranslationContext
    ) {
      writer.name("sourceLanguage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sourceLanguage)
      writer.name("isTranslated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTranslated)
      writer.name("original")
      Original.obj().toJson(writer, customScalarAdapters, value.original)
      writer.name("error")
      // A null error goes through the same nullable wrapper used for reading and comes out as JSON
      // null.
      TranslationError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Holds the comment's content as given in the translation context; it has a single nullable
   * field and no required keys.
   */
  public object Original : Adapter<de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Original> {
    public val RESPONSE_NAMES: List<String> = listOf("jsonContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Original {
      var _jsonContent: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // The only field; if the key is absent, the loop ends at the first other key or at the
          // end of the object and the value stays null.
          0 -> _jsonContent = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Never throws for missing data, so an empty object {} gives an Original with jsonContent
      // null.
      return de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Original(
        jsonContent = _jsonContent
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.CommentFragment.Original
    ) {
      // Always writes jsonContent, as JSON null when the value is null.
      writer.name("jsonContent")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
    }
  }
}
