/*
 * Carries a partial poll update; every field defaults to Optional.Absent, so Apollo omits unset
 * fields from the input.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class UpdatePollInput(
  val question: Optional<String> = Optional.Absent,
  val answers: Optional<List<String>> = Optional.Absent,
  val allowMultipleAnswers: Optional<Boolean?> = Optional.Absent,
  val privacy: Optional<PollPrivacy?> = Optional.Absent,
  val closed: Optional<Boolean?> = Optional.Absent,
  val endDate: Optional<Long?> = Optional.Absent,
  val deleteEndDate: Optional<Boolean?> = Optional.Absent
)
