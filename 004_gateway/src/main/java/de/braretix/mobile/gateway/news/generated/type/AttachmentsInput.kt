/*
 * Groups attachment inputs, and leaves out the cover element id unless it is set.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class AttachmentsInput(
    val values: List<AttachmentInput>,
    val coverElementId: Optional<String?> = Optional.Absent
)
