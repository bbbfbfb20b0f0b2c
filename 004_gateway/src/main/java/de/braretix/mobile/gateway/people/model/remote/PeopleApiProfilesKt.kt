/*
 * Converts the generated people-API Profile model into a local ProfileSummary, built the same way
 * as in PeopleApiProfile.toProfile.
 */
@file:JvmName("PeopleApiProfilesKt")

package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.Profile as D_Profile
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.people.model.local.ProfileSummary
import de.braretix.mobile.gateway.people.util.fullNameOf
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId

/**
 * The generated model exposes the flags as isActive and isBlocked, which go to profileStateOf in
 * active-then-blocked order; the result is declared only as Profile.
 */
internal fun D_Profile.toProfile(): Profile =
    ProfileSummary(
        id = id,
        name = fullNameOf(title, firstName, lastName, additionalTitle),
        imageUrl = imageUrl.orEmptyIfDefaultImage(),
        imageId = imageUrl.toProfileImageId(),
        state = ProfileState.profileStateOf(isActive, isBlocked),
    )
