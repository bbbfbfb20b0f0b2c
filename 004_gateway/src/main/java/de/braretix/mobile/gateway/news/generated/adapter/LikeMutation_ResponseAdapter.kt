/*
 * Converts the JSON response of the like mutation into LikeMutation.Data and back again. Data
 * reads the addLike object through AddLike wrapped by obj(), and AddLike keeps only its id string.
 * Each level fails through missingField when its single field is absent. No fragment or rewind is
 * involved here, so obj() is used without buffering.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.LikeMutation

public object LikeMutation_ResponseAdapter {
  public object Data : Adapter<LikeMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("addLike")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LikeMutation.Data {
      var _addLike: LikeMutation.AddLike? = null

      // selectName drives the loop, and any result other than 0 ends it, so addLike is the only
      // field this loop keeps.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _addLike = AddLike.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      val addLike = _addLike ?: missingField(reader, "addLike")

      return LikeMutation.Data(
        addLike = addLike
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LikeMutation.Data,
    ) {
      writer.name("addLike")
      // Writing mirrors reading: first the name, then the object through the same obj() wrapper.
      AddLike.obj().toJson(writer, customScalarAdapters, value.addLike)
    }
  }

  public object AddLike : Adapter<LikeMutation.AddLike> {
    public val RESPONSE_NAMES: List<String> = listOf("id")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LikeMutation.AddLike {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"id":"p1"} the result is AddLike(id = "p1"), while {} fails at this point.
      val id = _id ?: missingField(reader, "id")

      return LikeMutation.AddLike(
        id = id
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LikeMutation.AddLike,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
