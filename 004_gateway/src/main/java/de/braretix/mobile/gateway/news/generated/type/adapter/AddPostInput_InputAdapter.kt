/*
 * Turns an AddPostInput into JSON fields and builds on the other input adapters. attachments,
 * event and poll go to AttachmentsInput_InputAdapter, AddEventInput_InputAdapter and
 * AddPollInput_InputAdapter. obj() wraps each of them, so each becomes a nested JSON object. Four
 * strings are always written. Every other field is checked for Optional.Present, so Absent fields
 * are dropped and Present(null) fields are sent as explicit nulls.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.AddPostInput

public object AddPostInput_InputAdapter : Adapter<AddPostInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddPostInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddPostInput,
  ) {
    writer.name("channelId")
    // channelId, title, text and jsonContent are non-null Strings and are always sent, even when
    // empty. jsonContent goes out as a string value and is not parsed.
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name("jsonContent")
    StringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
    if (value.attachments is Optional.Present) {
      writer.name("attachments")
      AttachmentsInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.attachments)
    }
    if (value.archiveDate is Optional.Present) {
      writer.name("archiveDate")
      // archiveDate, deleteDate, pinExpiration and publishDate all follow the same Long, nullable
      // and present pattern.
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters, value.archiveDate)
    }
    if (value.deleteDate is Optional.Present) {
      writer.name("deleteDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters, value.deleteDate)
    }
    if (value.event is Optional.Present) {
      writer.name("event")
      // For example, event = Present(null) writes "event": null, while Present(e) writes "event":
      // {"startDate": ..., ...} with the fields of e nested inside.
      AddEventInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.event)
    }
    if (value.pinExpiration is Optional.Present) {
      writer.name("pinExpiration")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters, value.pinExpiration)
    }
    if (value.poll is Optional.Present) {
      writer.name("poll")
      // The poll object is written by AddPollInput_InputAdapter, so its own Optional rules apply
      // inside the nested object.
      AddPollInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.poll)
    }
    if (value.publishDate is Optional.Present) {
      writer.name("publishDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters, value.publishDate)
    }
    if (value.commentsDisabled is Optional.Present) {
      writer.name("commentsDisabled")
      // NullableBooleanAdapter already accepts null, so it needs no extra nullable() wrapper.
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters, value.commentsDisabled)
    }
  }
}
