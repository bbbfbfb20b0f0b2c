/*
 * Converts the JSON object of a post into a PostFragment value and writes such a value back out as
 * JSON, using Apollo Kotlin's Adapter contract. The outer PostFragment adapter reads top-level
 * keys into local variables, then hands nested objects to the sibling adapters in this object.
 * Author, Attachment, Poll, Channel, Editor and Event read only __typename themselves, rewind, and
 * pass the same object to another fragment's adapter for the rest of its fields. Likes,
 * TranslationContext and Original read their fields directly. Required fields that never arrive
 * end parsing through missingField; nullable ones simply stay null.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.generated.type.TranslationError
import de.braretix.mobile.gateway.news.generated.type.adapter.PostAction_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.type.adapter.TranslationError_ResponseAdapter

/**
 * Groups one stateless adapter per object level of the fragment; the nested adapters are reached
 * only through the PostFragment adapter below, or through each other for TranslationContext and
 * Original.
 */
public object PostFragmentImpl_ResponseAdapter {
  /**
   * Maps the top-level post object to and from its value class, dispatching each key to a scalar,
   * list, enum or nested-object adapter.
   */
  public object PostFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment> {
    /**
     * The position of each name is the index that selectName returns and that the when branches in
     * fromJson switch on, so "id" gives 0 and "translationContext" gives 25; inserting or
     * reordering a name here without renumbering the branches sends values to the wrong variable
     * and adapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "text", "channelId",
        "createDate", "modifyDate", "jsonContent", "author", "coverElementId", "attachments",
        "likes", "poll", "publishDate", "pinned", "pinExpiration", "channel", "allowedActions",
        "commentsDisabled", "commentCount", "commentNotificationsEnabled", "editor", "editDate",
        "deleteDate", "archiveDate", "event", "translationContext")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment {
      // Every field starts as null so the builder at the end can tell an absent key from a read
      // one; if a key appears twice, the later value overwrites the earlier one.
      var _id: String? = null
      var _title: String? = null
      var _text: String? = null
      var _channelId: String? = null
      var _createDate: Long? = null
      var _modifyDate: Long? = null
      var _jsonContent: String? = null
      var _author: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Author? = null
      var _coverElementId: String? = null
      var _attachments: List<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Attachment>? = null
      var _likes: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Likes? = null
      var _poll: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Poll? = null
      var _publishDate: Long? = null
      var _pinned: Boolean? = null
      var _pinExpiration: Long? = null
      var _channel: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Channel? = null
      var _allowedActions: List<PostAction>? = null
      var _commentsDisabled: Boolean? = null
      var _commentCount: Int? = null
      var _commentNotificationsEnabled: Boolean? = null
      var _editor: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Editor? = null
      var _editDate: Long? = null
      var _deleteDate: Long? = null
      var _archiveDate: Long? = null
      var _event: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Event? = null
      var _translationContext: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.TranslationContext? = null
      // Keys can arrive in any order, so the loop keeps asking for the next known name until
      // selectName returns no index in RESPONSE_NAMES, and the else branch then ends the loop.
      while (true) {
        // For example the key "commentCount" sits at position 18, so its value is decoded by
        // IntAdapter into _commentCount.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _text = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _channelId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _createDate = LongAdapter.fromJson(reader, customScalarAdapters)
          5 -> _modifyDate = LongAdapter.fromJson(reader, customScalarAdapters)
          6 -> _jsonContent = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the author object, which the rewind inside Author.fromJson needs in
          // order to read the same object a second time.
          7 -> _author = Author.obj(true).fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null here, and a missing key also leaves the
          // variable null; the builder below does not tell these two cases apart.
          8 -> _coverElementId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Each list element is buffered on its own for the rewind in Attachment.fromJson; an
          // empty JSON array yields an empty list, which satisfies the required check below.
          9 -> _attachments = Attachment.obj(true).list().fromJson(reader, customScalarAdapters)
          // Likes has no rewind step, so it is wrapped without buffering, and it is not nullable,
          // unlike poll on the next line.
          10 -> _likes = Likes.obj().fromJson(reader, customScalarAdapters)
          // A JSON null for poll is accepted and yields null, while a present object is buffered
          // for the rewind in Poll.fromJson.
          11 -> _poll = Poll.obj(true).nullable().fromJson(reader, customScalarAdapters)
          12 -> _publishDate = LongAdapter.fromJson(reader, customScalarAdapters)
          13 -> _pinned = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // Unlike publishDate, pinExpiration goes through the nullable wrapper, so a post can be
          // pinned with no expiry.
          14 -> _pinExpiration = LongAdapter.nullable().fromJson(reader, customScalarAdapters)
          15 -> _channel = Channel.obj(true).fromJson(reader, customScalarAdapters)
          // Reads a JSON array of enum values through PostAction_ResponseAdapter, element by
          // element.
          16 -> _allowedActions = PostAction_ResponseAdapter.list().fromJson(reader,
              customScalarAdapters)
          17 -> _commentsDisabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          18 -> _commentCount = IntAdapter.fromJson(reader, customScalarAdapters)
          19 -> _commentNotificationsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          20 -> _editor = Editor.obj(true).nullable().fromJson(reader, customScalarAdapters)
          21 -> _editDate = LongAdapter.nullable().fromJson(reader, customScalarAdapters)
          22 -> _deleteDate = LongAdapter.nullable().fromJson(reader, customScalarAdapters)
          23 -> _archiveDate = LongAdapter.nullable().fromJson(reader, customScalarAdapters)
          24 -> _event = Event.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // TranslationContext is required and unbuffered; its own adapter reads the nested
          // Original object.
          25 -> _translationContext = TranslationContext.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Arguments are evaluated top to bottom, so when several required keys are absent, the first
      // in this order is the one reported; for example, if id and title are both missing,
      // missingField names "id". Because missingField is the fallback for non-null parameters of
      // many different types, it can never return normally. Fields given with no fallback are
      // optional and end up null when absent.
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment(
        id = _id ?: missingField(reader, "id"),
        title = _title ?: missingField(reader, "title"),
        text = _text ?: missingField(reader, "text"),
        channelId = _channelId ?: missingField(reader, "channelId"),
        createDate = _createDate ?: missingField(reader, "createDate"),
        modifyDate = _modifyDate ?: missingField(reader, "modifyDate"),
        jsonContent = _jsonContent ?: missingField(reader, "jsonContent"),
        author = _author ?: missingField(reader, "author"),
        coverElementId = _coverElementId,
        attachments = _attachments ?: missingField(reader, "attachments"),
        likes = _likes ?: missingField(reader, "likes"),
        poll = _poll,
        publishDate = _publishDate ?: missingField(reader, "publishDate"),
        pinned = _pinned ?: missingField(reader, "pinned"),
        pinExpiration = _pinExpiration,
        channel = _channel ?: missingField(reader, "channel"),
        allowedActions = _allowedActions ?: missingField(reader, "allowedActions"),
        commentsDisabled = _commentsDisabled ?: missingField(reader, "commentsDisabled"),
        commentCount = _commentCount ?: missingField(reader, "commentCount"),
        commentNotificationsEnabled = _commentNotificationsEnabled ?:
            missingField(reader, "commentNotificationsEnabled"),
        editor = _editor,
        editDate = _editDate,
        deleteDate = _deleteDate,
        archiveDate = _archiveDate,
        event = _event,
        translationContext = _translationContext ?: missingField(reader, "translationContext")
      )
    }

    /**
     * Writes every field in the fixed order of RESPONSE_NAMES, whatever order the input had, and
     * opens and closes no object itself, so the caller or an obj() wrapper must already have begun
     * the enclosing object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment
    ) {
      // Each value follows its name, and nullable fields are written even when null; an optional
      // key absent on input therefore comes back out as an explicit null.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("channelId")
      StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
      writer.name("createDate")
      LongAdapter.toJson(writer, customScalarAdapters, value.createDate)
      writer.name("modifyDate")
      LongAdapter.toJson(writer, customScalarAdapters, value.modifyDate)
      writer.name("jsonContent")
      StringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
      writer.name("author")
      Author.obj(true).toJson(writer, customScalarAdapters, value.author)
      writer.name("coverElementId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.coverElementId)
      writer.name("attachments")
      Attachment.obj(true).list().toJson(writer, customScalarAdapters, value.attachments)
      writer.name("likes")
      Likes.obj().toJson(writer, customScalarAdapters, value.likes)
      writer.name("poll")
      Poll.obj(true).nullable().toJson(writer, customScalarAdapters, value.poll)
      writer.name("publishDate")
      LongAdapter.toJson(writer, customScalarAdapters, value.publishDate)
      writer.name("pinned")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.pinned)
      writer.name("pinExpiration")
      LongAdapter.nullable().toJson(writer, customScalarAdapters, value.pinExpiration)
      writer.name("channel")
      Channel.obj(true).toJson(writer, customScalarAdapters, value.channel)
      writer.name("allowedActions")
      PostAction_ResponseAdapter.list().toJson(writer, customScalarAdapters, value.allowedActions)
      writer.name("commentsDisabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.commentsDisabled)
      writer.name("commentCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.commentCount)
      writer.name("commentNotificationsEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.commentNotificationsEnabled)
      writer.name("editor")
      Editor.obj(true).nullable().toJson(writer, customScalarAdapters, value.editor)
      writer.name("editDate")
      LongAdapter.nullable().toJson(writer, customScalarAdapters, value.editDate)
      writer.name("deleteDate")
      LongAdapter.nullable().toJson(writer, customScalarAdapters, value.deleteDate)
      writer.name("archiveDate")
      LongAdapter.nullable().toJson(writer, customScalarAdapters, value.archiveDate)
      writer.name("event")
      Event.obj(true).nullable().toJson(writer, customScalarAdapters, value.event)
      writer.name("translationContext")
      TranslationContext.obj().toJson(writer, customScalarAdapters, value.translationContext)
    }
  }

  /**
   * Reads a post author: its own key list holds only __typename, and every other field belongs to
   * the news profile fragment parsed from the same object.
   */
  public object Author :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Author> {
    /**
     * Only __typename is collected in the first pass; all other keys are left for the fragment
     * adapter after the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Author {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the buffered reader to the start of the object, so the profile fragment sees every
      // key, __typename included; this is why the caller wraps Author with obj(true).
      reader.rewind()
      // The fragment is parsed before the __typename check below, so if __typename is absent, an
      // error from this call surfaces before missingField is reached.
      val _newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      // The returned value pairs the type name with the fragment data read from the same JSON
      // object.
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Author(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Author
    ) {
      // Writes __typename first, then lets the fragment adapter add its own fields into the same
      // open object, giving one flat object on output rather than a nested one.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // NewsProfileFragment.toJson writes into the object opened by the caller and closes nothing
      // itself.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }

  /**
   * Same two-pass pattern as Author: __typename is taken here, and the remaining fields of each
   * list element go to the attachment fragment adapter.
   */
  public object Attachment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Attachment> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Attachment {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Needs the per-element buffering set up by Attachment.obj(true).list() in
      // PostFragment.fromJson.
      reader.rewind()
      val _attachmentFragment =
          AttachmentFragmentImpl_ResponseAdapter.AttachmentFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Attachment(
        __typename = __typename ?: missingField(reader, "__typename"),
        attachmentFragment = _attachmentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Attachment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AttachmentFragmentImpl_ResponseAdapter.AttachmentFragment.toJson(writer, customScalarAdapters,
          value.attachmentFragment)
    }
  }

  /**
   * Reads the like counter of a post and whether the current viewer has liked it; both keys are
   * required, and the reader is not rewound, so no buffering is needed.
   */
  public object Likes :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Likes> {
    public val RESPONSE_NAMES: List<String> = listOf("total", "liked")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Likes {
      var _total: Int? = null
      var _liked: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _total = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _liked = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing total is reported before a missing liked, following argument order.
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Likes(
        total = _total ?: missingField(reader, "total"),
        liked = _liked ?: missingField(reader, "liked")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Likes
    ) {
      writer.name("total")
      IntAdapter.toJson(writer, customScalarAdapters, value.total)
      writer.name("liked")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.liked)
    }
  }

  /**
   * Wraps the poll fragment with the same __typename-then-rewind scheme; this adapter is only
   * reached when the poll value is not JSON null, since PostFragment wraps it as nullable.
   */
  public object Poll :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Poll> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Poll {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _pollFragment = PollFragmentImpl_ResponseAdapter.PollFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Poll(
        __typename = __typename ?: missingField(reader, "__typename"),
        pollFragment = _pollFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Poll
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PollFragmentImpl_ResponseAdapter.PollFragment.toJson(writer, customScalarAdapters,
          value.pollFragment)
    }
  }

  /**
   * Same two-pass scheme for the channel a post belongs to; unlike poll and editor, channel is
   * required at the PostFragment level.
   */
  public object Channel :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Channel> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Channel {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _channelFragment = ChannelFragmentImpl_ResponseAdapter.ChannelFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Channel(
        __typename = __typename ?: missingField(reader, "__typename"),
        channelFragment = _channelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Channel
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ChannelFragmentImpl_ResponseAdapter.ChannelFragment.toJson(writer, customScalarAdapters,
          value.channelFragment)
    }
  }

  /**
   * Reuses the news profile fragment adapter also used by Author, so both share one field layout;
   * at the PostFragment level, editor is nullable, while author is required.
   */
  public object Editor :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Editor> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Editor {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Editor(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Editor
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }

  /**
   * Delegates the post event fields to the post event fragment adapter after reading __typename
   * and rewinding; a null event never reaches this adapter.
   */
  public object Event :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Event {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val _postEventFragment = PostEventFragmentImpl_ResponseAdapter.PostEventFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Event(
        __typename = __typename ?: missingField(reader, "__typename"),
        postEventFragment = _postEventFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Event
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PostEventFragmentImpl_ResponseAdapter.PostEventFragment.toJson(writer, customScalarAdapters,
          value.postEventFragment)
    }
  }

  /**
   * Reads translation state without a rewind: sourceLanguage and error may be absent or null,
   * while isTranslated and original are required.
   */
  public object TranslationContext :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.TranslationContext> {
    public val RESPONSE_NAMES: List<String> = listOf("sourceLanguage", "isTranslated", "original",
        "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.TranslationContext {
      var _sourceLanguage: String? = null
      var _isTranslated: Boolean? = null
      var _original: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Original? = null
      var _error: TranslationError? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Stays null when the key is absent or null, and is passed through without a
          // missingField fallback.
          0 -> _sourceLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isTranslated = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // The untranslated title and content sit in a nested object read directly by the
          // Original adapter, so plain obj() without buffering is enough.
          2 -> _original = Original.obj().fromJson(reader, customScalarAdapters)
          // The error enum is optional, so a context with no translation error parses with error
          // set to null.
          3 -> _error = TranslationError_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // For example {"isTranslated": false, "original": {"title": "a", "jsonContent": "b"}} yields
      // sourceLanguage null and error null, while leaving out "original" ends in missingField.
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.TranslationContext(
        sourceLanguage = _sourceLanguage,
        isTranslated = _isTranslated ?: missingField(reader, "isTranslated"),
        original = _original ?: missingField(reader, "original"),
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.TranslationContext
    ) {
      writer.name("sourceLanguage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sourceLanguage)
      writer.name("isTranslated")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isTranslated)
      writer.name("original")
      Original.obj().toJson(writer, customScalarAdapters, value.original)
      writer.name("error")
      TranslationError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  /**
   * Holds the untranslated title and JSON content of a post; both are required strings, and the
   * adapter keeps no state between calls.
   */
  public object Original :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Original> {
    public val RESPONSE_NAMES: List<String> = listOf("title", "jsonContent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Original {
      var _title: String? = null
      var _jsonContent: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _jsonContent = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A JSON null for either key fails inside StringAdapter before this builder runs; only an
      // absent key reaches missingField here.
      return de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Original(
        title = _title ?: missingField(reader, "title"),
        jsonContent = _jsonContent ?: missingField(reader, "jsonContent")
      )
    }

    /**
     * Writes both fields into the object opened by the obj() wrapper in TranslationContext.toJson,
     * in the order of RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostFragment.Original
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("jsonContent")
      StringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
    }
  }
}
