/*
 * Common shape shared by profile types; only the preview image URL has a default implementation.
 */
package de.braretix.mobile.gateway.people.model.local

import de.braretix.mobile.gateway.util.toPreviewImageUrl

interface Profile {
  val id: String
  val name: String
  val imageUrl: String
  /**
   * Recomputed from imageUrl through toPreviewImageUrl on every access unless an implementer
   * overrides it.
   */
  val imagePreviewUrl: String
    get() = imageUrl.toPreviewImageUrl()
  val imageId: String
  val state: ProfileState
}
