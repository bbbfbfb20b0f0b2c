/*
 * Maps a page of birthday profiles from the generated API model into local BirthdayProfile
 * objects. Each display name is built from its title and name parts, and each profile state comes
 * from the active and blocked flags.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.PagedResultBirthdayProfile
import de.braretix.mobile.gateway.people.model.local.BirthdayProfile
import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.people.util.fullNameOf
import de.braretix.mobile.gateway.people.generated.models.BirthdayProfile as ApiBirthdayProfile

fun PagedResultBirthdayProfile.toBirthdayProfiles(): List<BirthdayProfile> = rows.map { it.toBirthdayProfile() }

/**
 * The id, image, day, month and reminder flag are copied straight across.
 */
private fun ApiBirthdayProfile.toBirthdayProfile() = BirthdayProfile(
    id = id,
    name = fullNameOf(
        title = title,
        firstName = firstName,
        lastName = lastName,
        additionalTitle = additionalTitle,
    ),
    imageUrl = imageUrl,
    birthDay = birthDay,
    birthMonth = birthMonth,
    state = ProfileState.profileStateOf(
        active = isActive,
        blocked = isBlocked,
    ),
    reminderEnabled = isReminderActive,
)
