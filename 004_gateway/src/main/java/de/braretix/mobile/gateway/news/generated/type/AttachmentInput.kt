/*
 * Identifies one attachment by id, with alt text omitted unless set.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class AttachmentInput(
    val id: String,
    val altText: Optional<String?> = Optional.Absent
)
