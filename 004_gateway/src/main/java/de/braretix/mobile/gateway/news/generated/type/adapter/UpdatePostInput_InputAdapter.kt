/*
 * Writes the fields of an UpdatePostInput into a JSON object for the server and refuses to read
 * one. The id and lastKnownModifyDate fields are always written; every other field is an Optional
 * and appears only when Present. The nested inputs event, attachments, poll and updatePoll go
 * through their own adapters. Each of those is wrapped in obj(), which adds the braces around the
 * nested fields, and then in nullable() and present(). Keys come out in the order of the code
 * below.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.UpdatePostInput

public object UpdatePostInput_InputAdapter : Adapter<UpdatePostInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePostInput {
    // Input objects are only serialised into requests, so decoding one is an error.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePostInput,
  ) {
    // id and lastKnownModifyDate are written without any Present check and through non-null
    // adapters, so they appear in every serialised update.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("lastKnownModifyDate")
    LongAdapter.toJson(writer, customScalarAdapters, value.lastKnownModifyDate)

    // From here on, a field absent from the input is left out of the JSON, while
    // Optional.Present(null) sends an explicit null; for example channelId = Present(null) writes
    // "channelId": null.
    if (value.channelId is Optional.Present) {
      writer.name("channelId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.channelId)
    }

    if (value.publishDate is Optional.Present) {
      writer.name("publishDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.publishDate)
    }

    if (value.archiveDate is Optional.Present) {
      writer.name("archiveDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.archiveDate)
    }

    if (value.removeArchiveDate is Optional.Present) {
      writer.name("removeArchiveDate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.removeArchiveDate)
    }

    if (value.deleteDate is Optional.Present) {
      writer.name("deleteDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.deleteDate)
    }

    if (value.removeDeleteDate is Optional.Present) {
      writer.name("removeDeleteDate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.removeDeleteDate)
    }

    if (value.event is Optional.Present) {
      writer.name("event")
      // obj() makes UpdateEventInput_InputAdapter write its fields inside braces, and nullable()
      // lets Present(null) write null instead of an object.
      UpdateEventInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.event)
    }

    if (value.title is Optional.Present) {
      writer.name("title")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.title)
    }

    if (value.text is Optional.Present) {
      writer.name("text")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.text)
    }

    if (value.jsonContent is Optional.Present) {
      writer.name("jsonContent")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.jsonContent)
    }

    if (value.attachments is Optional.Present) {
      writer.name("attachments")
      AttachmentsInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.attachments)
    }

    if (value.pin is Optional.Present) {
      writer.name("pin")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.pin)
    }

    if (value.pinExpiration is Optional.Present) {
      writer.name("pinExpiration")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.pinExpiration)
    }

    if (value.poll is Optional.Present) {
      writer.name("poll")
      // A poll given here is written with AddPollInput_InputAdapter, while updatePoll below uses
      // UpdatePollInput_InputAdapter, so the two keys carry different object shapes.
      AddPollInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.poll)
    }

    if (value.deletePoll is Optional.Present) {
      writer.name("deletePoll")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.deletePoll)
    }

    if (value.updatePoll is Optional.Present) {
      writer.name("updatePoll")
      // For example, an UpdatePollInput whose only Present field is closed = true writes
      // "updatePoll": {"closed": true}, because the nested adapter skips its absent endDate and
      // deleteEndDate.
      UpdatePollInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters,
          value.updatePoll)
    }

    if (value.commentsDisabled is Optional.Present) {
      writer.name("commentsDisabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.commentsDisabled)
    }
  }
}
