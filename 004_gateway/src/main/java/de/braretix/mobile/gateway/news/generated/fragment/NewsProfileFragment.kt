/*
 * Plain data for a profile's id, name, image URL and ProfileStatus, implementing Profile.Data.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Profile
import de.braretix.mobile.gateway.news.generated.type.ProfileStatus

data class NewsProfileFragment(
  val id: String,
  val name: String,
  val imageUrl: String,
  val status: ProfileStatus,
) : Profile.Data
