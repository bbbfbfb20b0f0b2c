/*
 * Archive settings for a post: a required archive type and an optional archive date.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class PostArchiveSettingsInput(
  val archiveDate: Optional<Long?> = Optional.Absent,
  val archiveType: PostArchiveType,
)
