/*
 * Carries the profile data that updatedBy and contactPerson embed: id, full name, image URL and
 * status, none nullable.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Fragment

import de.braretix.mobile.gateway.wiki.generated.type.ProfileStatus

data class WikiProfileFragment(
  val profileId: kotlin.String,
  val fullName: kotlin.String,
  val imageUrl: kotlin.String,
  val status: ProfileStatus,
) : Fragment.Data
