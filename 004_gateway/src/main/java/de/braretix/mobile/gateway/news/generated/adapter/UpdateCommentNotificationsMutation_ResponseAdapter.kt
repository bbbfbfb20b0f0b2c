/*
 * Handles the response of the mutation that toggles notifications for one's own comments. Its
 * result field holds a post, read through the post fragment. Data picks out
 * setOwnCommentNotificationsEnabled and hands the nested object to
 * SetOwnCommentNotificationsEnabled via obj(true), whose buffering permits a second pass. The
 * nested adapter gets __typename first, rewinds, then lets the post fragment adapter parse every
 * field of that same object. toJson retraces this order, writing __typename before the fragment
 * adds its fields.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.UpdateCommentNotificationsMutation
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

object UpdateCommentNotificationsMutation_ResponseAdapter {
  object Data : Adapter<UpdateCommentNotificationsMutation.Data> {
    /**
     * Only this key is matched. selectName returns its index, 0, and the loop ends on any other
     * result.
     */
    val RESPONSE_NAMES = listOf("setOwnCommentNotificationsEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateCommentNotificationsMutation.Data {
      var _setOwnCommentNotificationsEnabled: UpdateCommentNotificationsMutation.SetOwnCommentNotificationsEnabled? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setOwnCommentNotificationsEnabled = SetOwnCommentNotificationsEnabled.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws when the post never arrived, so the caller gets either a full Data or
      // an exception.
      return UpdateCommentNotificationsMutation.Data(
        setOwnCommentNotificationsEnabled = _setOwnCommentNotificationsEnabled ?: missingField(reader, "setOwnCommentNotificationsEnabled")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateCommentNotificationsMutation.Data,
    ) {
      writer.name("setOwnCommentNotificationsEnabled")
      SetOwnCommentNotificationsEnabled.obj(true).toJson(writer, customScalarAdapters, value.setOwnCommentNotificationsEnabled)
    }
  }

  /**
   * Reads __typename, then rewinds the buffered object and reads it again as the fragment.
   */
  object SetOwnCommentNotificationsEnabled : Adapter<UpdateCommentNotificationsMutation.SetOwnCommentNotificationsEnabled> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateCommentNotificationsMutation.SetOwnCommentNotificationsEnabled {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // After the typename loop, the buffered reader sits at the object's end. Rewind moves it
      // back so the fragment parse starts from the first field.
      reader.rewind()
      val _postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader, customScalarAdapters)
      return UpdateCommentNotificationsMutation.SetOwnCommentNotificationsEnabled(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = _postFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateCommentNotificationsMutation.SetOwnCommentNotificationsEnabled,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Fragment fields are written with no enclosing name of their own, merging into the object
      // opened for this value.
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters, value.postFragment)
    }
  }
}
