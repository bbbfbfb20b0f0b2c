package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.PagedResultModelProfileSearchResult
import de.braretix.mobile.gateway.people.generated.models.PagedResultProfileSearchResult
import de.braretix.mobile.gateway.people.model.local.Profile

/** The profiles of a page of search results, in the order found. */
fun PagedResultProfileSearchResult.toProfiles(): List<Profile> = rows.map { it.profile.toProfile() }

/**
 * Same mapping for the model-typed page: only each row's profile is kept, in row order.
 */
fun PagedResultModelProfileSearchResult.toProfiles(): List<Profile> = rows.map { it.profile.toProfile() }
