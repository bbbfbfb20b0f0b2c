/*
 * Turns each row of a profile page into a local Profile.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.PagedResultProfile
import de.braretix.mobile.gateway.people.model.local.Profile

fun PagedResultProfile.toProfiles(): List<Profile> = rows.map { it.toProfile() }
