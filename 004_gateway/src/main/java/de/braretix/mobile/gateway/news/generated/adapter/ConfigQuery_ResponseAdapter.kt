/*
 * Converts the ConfigQuery response, whose data holds one required config object, to and from
 * ConfigQuery.Data. Data passes that object to Config through a buffered adapter. Config reads
 * __typename, rewinds, and lets the ConfigFragment adapter parse the whole object. On writing,
 * Config puts __typename and then the fragment fields into one object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.ConfigQuery
import de.braretix.mobile.gateway.news.generated.fragment.ConfigFragmentImpl_ResponseAdapter

object ConfigQuery_ResponseAdapter {
  object Data : Adapter<ConfigQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("config")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ConfigQuery.Data {
      var _config: ConfigQuery.Config? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the config object for the rewind in Config. If the key is absent,
          // _config stays null and reaches missingField below.
          0 -> _config = Config.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigQuery.Data(
        config = _config ?: missingField(reader, "config")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ConfigQuery.Data,
    ) {
      writer.name("config")
      Config.obj(true).toJson(writer, customScalarAdapters, value.config)
    }
  }

  object Config : Adapter<ConfigQuery.Config> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ConfigQuery.Config {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the start of the buffered config object before the fragment adapter reads it.
      reader.rewind()
      val configFragment = ConfigFragmentImpl_ResponseAdapter.ConfigFragment.fromJson(reader,
          customScalarAdapters)
      // A config object without __typename fails the parse through missingField.
      return ConfigQuery.Config(
        __typename = __typename ?: missingField(reader, "__typename"),
        configFragment = configFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ConfigQuery.Config,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same config object, directly after __typename.
      ConfigFragmentImpl_ResponseAdapter.ConfigFragment.toJson(writer, customScalarAdapters,
          value.configFragment)
    }
  }
}
