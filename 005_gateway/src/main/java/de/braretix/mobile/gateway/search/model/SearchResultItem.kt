/*
 * Turns one shared search hit into the gateway's flat item model, combining fields read from the
 * hit with an app color chosen by the caller. SearchResult.toSearchResult uses getAppId to look up
 * that color and then calls this converter for each hit that has one.
 */
package de.braretix.mobile.gateway.search.model

import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId
import de.braretix.search.shared.model.SearchResult
import de.braretix.search.shared.model.SearchType

data class SearchResultItem(
    val id: String,
    val name: String,
    val appId: String,
    val appColor: String,
    val type: SearchResultItemType,
    val documentSize: Int?,
    val profileImageId: String?,
    val profileState: ProfileState?
) {
    companion object {
        fun SearchResult.toSearchResultItem(
            appColor: String
        ): SearchResultItem {
            val canonicalId: String = id.toCanonicalId()
            // Prefers the first highlighted name_substring entry and falls back to the plain name;
            // the cast expects that field to hold a list of strings.
            val highlightedName: String = (highlightedFields["name_substring"] as List<String>?)?.firstOrNull() ?: name

            return SearchResultItem(
                canonicalId,
                highlightedName,
                getAppId(this),
                appColor,
                SearchResultItemType.getSearchResultItemType(this),
                getFileSize(this),
                getProfileImageId(this),
                ProfileState.getProfileState(this)
            )
        }

        /**
         * SearchResult uses this lowercased enum name as the key into its color map, so the map's
         * keys must be lowercase to match.
         */
        fun getAppId(searchResult: SearchResult): String {
            return searchResult.app.name.lowercase()
        }

        /**
         * Null when FILE_SIZE is absent, has no values, or its first value is not a valid Int, for
         * example "12.5" or a number above Int.MAX_VALUE.
         */
        private fun getFileSize(searchResult: SearchResult): Int? {
            return (searchResult.additionalFields)["FILE_SIZE"]?.firstOrNull()?.toIntOrNull()
        }

        /**
         * Only profile hits get an image id, derived from the first IMAGE_URL value; every other
         * type yields null.
         */
        private fun getProfileImageId(searchResult: SearchResult): String? {
            return when (searchResult.type) {
                SearchType.PROFILE -> {
                    (searchResult.additionalFields)["IMAGE_URL"]
                        ?.firstOrNull()
                        ?.toProfileImageId()
                        ?.orEmptyIfDefaultImage()
                }

                else -> null
            }
        }
    }
}
