package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

//**
// * Input object that can be used to add an event.
// *
data class AddEventInput(
  //**
  // * beginning date of the event
  // *
  val startDate: kotlin.Long,
  //**
  // * ending date of the event
  // *
  val endDate: kotlin.Long,
  //**
  // * Whether the event takes place all day.
  // *
  val allDay: Boolean,
  //**
  // * Boolean if attendance should be possible for this event
  // *
  val attendanceEnabled: Boolean,
  //**
  // * Maximum number of attendees for the event.
  // *
  val maxAttendees: Optional<Int?> = Optional.Absent,
  //**
  // * Location of the event
  // *
  val location: Optional<String?> = Optional.Absent
)
