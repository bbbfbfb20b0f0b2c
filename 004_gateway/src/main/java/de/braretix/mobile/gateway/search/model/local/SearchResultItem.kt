/*
 * One search hit as sent to clients; size, image id and state stay null where they don't apply.
 */
package de.braretix.mobile.gateway.search.model.local

import de.braretix.mobile.gateway.people.model.local.ProfileState

data class SearchResultItem(
    val id: String,
    val name: String,
    val appId: String,
    val appColor: String,
    val type: SearchResultItemType,
    val documentSize: Int?,
    val profileImageId: String?,
    val profileState: ProfileState?
)
