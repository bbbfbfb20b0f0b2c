/*
 * Holds one attachment's id, name, type, size, MIME type and optional alt text as an immutable
 * value exposed through Attachment.Data.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Attachment
import de.braretix.mobile.gateway.news.generated.type.AttachmentType

data class AttachmentFragment(
  val id: String,
  val name: String,
  val type: AttachmentType,
  val size: Int,
  val mimeType: String,
  val altText: String?,
) : Attachment.Data
