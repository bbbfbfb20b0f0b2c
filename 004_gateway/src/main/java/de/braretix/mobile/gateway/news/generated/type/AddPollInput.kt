package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

//**
// * Input object that can be used to create a poll.
// *
data class AddPollInput(
  //**
  // * The question of the poll.
  // *
  val question: String,
  //**
  // * The choices of the poll.
  // *
  val answers: List<String>,
  //**
  // * Whether multiple answers can be selected.
  // *
  val allowMultipleAnswers: Optional<Boolean> = Optional.Absent,
  //**
  // * The privacy of the poll.
  // *
  val privacy: Optional<PollPrivacy> = Optional.Absent,
  //**
  // * The end date of the poll.
  // *
  val endDate: Optional<kotlin.Long?> = Optional.Absent
)
