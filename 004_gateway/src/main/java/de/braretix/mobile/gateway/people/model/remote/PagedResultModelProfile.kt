/*
 * Turns each row of a model-profile page into a local Profile.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.PagedResultModelProfile
import de.braretix.mobile.gateway.people.model.local.Profile

fun PagedResultModelProfile.toProfiles(): List<Profile> = rows.map { it.toProfile() }
