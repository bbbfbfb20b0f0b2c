/*
 * Parses and writes the response of EventsQuery, which holds a required list of events. Each event
 * is read twice from one buffered JSON object: first for __typename, then, after a rewind, by
 * PostFragmentImpl_ResponseAdapter for the fragment's fields. The result is one EventsQuery.Event
 * per array element, each pairing the type name with a PostFragment.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.EventsQuery
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

public object EventsQuery_ResponseAdapter {
  public object Data : Adapter<EventsQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("events")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsQuery.Data {
      var events: List<EventsQuery.Event>? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // obj(true) buffers each array element so that Event.fromJson can rewind it. With
        // "events":[] the result is an empty list, but if the key is missing, missingField throws.
        events = Event.obj(true).list().fromJson(reader, customScalarAdapters)
      }
      return EventsQuery.Data(
        events = events ?: missingField(reader, "events")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsQuery.Data,
    ) {
      writer.name("events")
      Event.obj(true).list().toJson(writer, customScalarAdapters, value.events)
    }
  }

  public object Event : Adapter<EventsQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsQuery.Event {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // The rewind must come before this call. Without it the reader would already be past the
      // object's fields, and the fragment adapter would find none left to read.
      val postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader, customScalarAdapters)

      // The missing-__typename check runs only after the fragment has been read.
      return EventsQuery.Event(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = postFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsQuery.Event,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The PostFragment fields are written right after __typename, into the same JSON object.
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters, value.postFragment)
    }
  }
}
