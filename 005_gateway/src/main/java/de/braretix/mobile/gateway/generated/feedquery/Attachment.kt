package de.braretix.mobile.gateway.generated.feedquery

import com.expediagroup.graphql.client.Generated
import de.braretix.mobile.gateway.generated.enums.AttachmentType

@Generated
data class Attachment(
  val id: String,
  val name: String,
  val type: AttachmentType,
  val size: Int,
  val mimeType: String,
)
