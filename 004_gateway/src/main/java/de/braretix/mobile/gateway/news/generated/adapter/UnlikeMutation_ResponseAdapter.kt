/*
 * Maps the response of removing a like into UnlikeMutation.Data and back. Data reads the nullable
 * "removeLike" object, and RemoveLike reads its required "id" string. No fragment or rewind is
 * involved, so obj(false) is used without buffering.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.UnlikeMutation

object UnlikeMutation_ResponseAdapter {
  object Data : Adapter<UnlikeMutation.Data> {
    val RESPONSE_NAMES = listOf("removeLike")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnlikeMutation.Data {
      var _removeLike: UnlikeMutation.RemoveLike? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(false) reads the object straight from the stream, since RemoveLike makes only a
          // single pass; nullable() maps a JSON null result to a null removeLike.
          0 -> _removeLike = RemoveLike.obj(false).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UnlikeMutation.Data(
        removeLike = _removeLike
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnlikeMutation.Data,
    ) {
      writer.name("removeLike")
      RemoveLike.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.removeLike)
    }
  }

  object RemoveLike : Adapter<UnlikeMutation.RemoveLike> {
    val RESPONSE_NAMES = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnlikeMutation.RemoveLike {
      var _id: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A removeLike object without "id" throws via missingField, whereas a missing removeLike key
      // only leaves that field null.
      return UnlikeMutation.RemoveLike(
        id = _id ?: missingField(reader, "id")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnlikeMutation.RemoveLike,
    ) {
      // The id is written as a plain string field inside the object opened by the obj wrapper.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
