/*
 * GraphQL input object for changing a poll; any field left as Optional.Absent is omitted from the
 * request.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class UpdatePollInput(
  val closed: Optional<Boolean?> = Optional.Absent,
  val endDate: Optional<kotlin.Long?> = Optional.Absent,
  val deleteEndDate: Optional<Boolean?> = Optional.Absent,
)
