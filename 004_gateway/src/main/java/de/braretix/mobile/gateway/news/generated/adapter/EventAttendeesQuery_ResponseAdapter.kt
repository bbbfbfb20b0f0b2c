/*
 * Parses and writes the nested response of EventAttendeesQuery: Data holds post, post holds event,
 * event holds attendance, and attendance holds a list of attendees. Each adapter reads only its
 * own key and hands the nested object to the next adapter through obj(). For example,
 * {"post":{"event":{"attendance":{"attendees":[a,b]}}}} becomes
 * Data(Post(Event(Attendance([Attendee, Attendee])))). post, event and attendance are nullable at
 * each level, while attendees and each attendee's __typename are required. Each attendee also
 * carries the fields of NewsProfileFragment, which are parsed from the same JSON object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.EventAttendeesQuery
import de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragmentImpl_ResponseAdapter

public object EventAttendeesQuery_ResponseAdapter {
  public object Data : Adapter<EventAttendeesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("post")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventAttendeesQuery.Data {
      var post: EventAttendeesQuery.Post? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // nullable() lets a JSON null become a null post. A missing "post" key also leaves post
        // null, because Data has no missingField check. So {"post":null} and {} both give
        // Data(post = null).
        post = Post.obj().nullable().fromJson(reader, customScalarAdapters)
      }
      return EventAttendeesQuery.Data(
        post = post
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventAttendeesQuery.Data,
    ) {
      writer.name("post")
      // toJson writes only the field name and value. The surrounding beginObject and endObject
      // come from the obj() wrapper that the caller uses.
      Post.obj().nullable().toJson(writer, customScalarAdapters, value.post)
    }
  }

  public object Post : Adapter<EventAttendeesQuery.Post> {
    public val RESPONSE_NAMES: List<String> = listOf("event")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventAttendeesQuery.Post {
      var event: EventAttendeesQuery.Event? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        event = Event.obj().nullable().fromJson(reader, customScalarAdapters)
      }
      return EventAttendeesQuery.Post(
        event = event
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventAttendeesQuery.Post,
    ) {
      writer.name("event")
      Event.obj().nullable().toJson(writer, customScalarAdapters, value.event)
    }
  }

  public object Event : Adapter<EventAttendeesQuery.Event> {
    public val RESPONSE_NAMES: List<String> = listOf("attendance")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventAttendeesQuery.Event {
      var attendance: EventAttendeesQuery.Attendance? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // As with post and event, a null or absent "attendance" gives a null attendance rather
        // than an error.
        attendance = Attendance.obj().nullable().fromJson(reader, customScalarAdapters)
      }
      return EventAttendeesQuery.Event(
        attendance = attendance
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventAttendeesQuery.Event,
    ) {
      writer.name("attendance")
      Attendance.obj().nullable().toJson(writer, customScalarAdapters, value.attendance)
    }
  }

  public object Attendance : Adapter<EventAttendeesQuery.Attendance> {
    public val RESPONSE_NAMES: List<String> = listOf("attendees")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventAttendeesQuery.Attendance {
      var attendees: List<EventAttendeesQuery.Attendee>? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        // obj(true) buffers each list element, which Attendee.fromJson needs so that it can call
        // rewind and read the element a second time. An empty JSON array gives an empty list, not
        // a missing field.
        attendees = Attendee.obj(true).list().fromJson(reader, customScalarAdapters)
      }
      // attendees is the one required field in this chain. Without the key, missingField throws,
      // even though the enclosing levels tolerate nulls.
      return EventAttendeesQuery.Attendance(
        attendees = attendees ?: missingField(reader, "attendees")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventAttendeesQuery.Attendance,
    ) {
      writer.name("attendees")
      Attendee.obj(true).list().toJson(writer, customScalarAdapters, value.attendees)
    }
  }

  public object Attendee : Adapter<EventAttendeesQuery.Attendee> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventAttendeesQuery.Attendee {
      var __typename: String? = null
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // The fragment adapter reads the whole buffered object from its start, so its fields come
      // from the same attendee JSON that supplied __typename.
      val newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader, customScalarAdapters)

      // missingField for __typename is checked only here, after the fragment has already been
      // parsed.
      return EventAttendeesQuery.Attendee(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = newsProfileFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventAttendeesQuery.Attendee,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter adds its fields to the object that already holds __typename, so the
      // written attendee is one flat object, not a nested one.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer, customScalarAdapters, value.newsProfileFragment)
    }
  }
}
