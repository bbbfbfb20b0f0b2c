/*
 * Turns a JSON response holding a post's allowed actions into PostAllowedActionsQuery.Data and
 * back. Data reads the single "post" field and hands its object to Post. Post reads the
 * "allowedActions" array through PostAction_ResponseAdapter.list(). The post itself may be JSON
 * null, but once a post object is present its action list is required.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.PostAllowedActionsQuery
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.generated.type.adapter.PostAction_ResponseAdapter

object PostAllowedActionsQuery_ResponseAdapter {
  object Data : Adapter<PostAllowedActionsQuery.Data> {
    val RESPONSE_NAMES = listOf("post")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PostAllowedActionsQuery.Data {
      var _post: PostAllowedActionsQuery.Post? = null
      // Each pass asks the reader for the next field name found in RESPONSE_NAMES; index 0 means
      // "post" and any other result ends the loop, so a response without "post" leaves _post null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around Post.fromJson, and nullable()
          // turns a JSON null into a null post instead of handing it to Post.
          0 -> _post = Post.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return PostAllowedActionsQuery.Data(
        post = _post
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PostAllowedActionsQuery.Data,
    ) {
      // The name is written before the value; when value.post is null, the nullable wrapper writes
      // JSON null.
      writer.name("post")
      Post.obj().nullable().toJson(writer, customScalarAdapters, value.post)
    }
  }

  object Post : Adapter<PostAllowedActionsQuery.Post> {
    val RESPONSE_NAMES = listOf("allowedActions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PostAllowedActionsQuery.Post {
      var _allowedActions: List<PostAction>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _allowedActions = PostAction_ResponseAdapter.list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A missing "allowedActions" key throws through missingField rather than building a Post
      // without a list; an empty array still yields an empty list.
      return PostAllowedActionsQuery.Post(
        allowedActions = _allowedActions ?: missingField(reader, "allowedActions")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PostAllowedActionsQuery.Post,
    ) {
      writer.name("allowedActions")
      PostAction_ResponseAdapter.list().toJson(writer, customScalarAdapters,
          value.allowedActions)
    }
  }
}
