/*
 * Maps a single search service hit to a SearchResultItem, deriving the item type, profile state,
 * file size and image id from the hit's type and its additionalFields map, reading each field as
 * the first value of its list. Drive files get a finer type from their MIME type, through an exact
 * lookup and then a main-type wildcard lookup in one shared table.
 */
package de.braretix.mobile.gateway.search.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.search.model.local.SearchResultItem
import de.braretix.mobile.gateway.search.model.local.SearchResultItemType
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId
import de.braretix.search.shared.model.SearchResult
import de.braretix.search.shared.model.SearchType

/**
 * Lowercased app name; SearchResponse.toSearchResult uses it as the key into the app color map, so
 * those keys must be lowercase as well.
 */
val SearchResult.appId: String
    get() = app.name.lowercase()

/**
 * The when has no else branch, so a new SearchType needs a mapping here; only drive files are
 * classified further.
 */
val SearchResult.searchResultItemType: SearchResultItemType
    get() = when (type) {
        SearchType.PROFILE -> SearchResultItemType.PEOPLE_PROFILE
        SearchType.USER_GROUP -> SearchResultItemType.PEOPLE_USER_GROUP
        SearchType.NEWS_POST -> SearchResultItemType.NEWS_POST
        SearchType.NEWS_CHANNEL -> SearchResultItemType.NEWS_CHANNEL
        SearchType.CHAT -> SearchResultItemType.CHAT
        SearchType.DRIVE_SHARE -> SearchResultItemType.DRIVE_SHARE
        SearchType.DRIVE_FOLDER -> SearchResultItemType.DRIVE_FOLDER
        SearchType.DRIVE_FILE -> driveSearchTeaserType
        SearchType.WIKI_WIKI -> SearchResultItemType.WIKI
        SearchType.WIKI_CHAPTER -> SearchResultItemType.WIKI_CHAPTER
        SearchType.WIKI_ARTICLE -> SearchResultItemType.WIKI_ARTICLE
    }

/**
 * Null for non-profile hits and whenever ACTIVE or BLOCKED is missing or empty; otherwise the two
 * flags together decide the state.
 */
val SearchResult.profileState: ProfileState?
    get() {
        if (type != SearchType.PROFILE) return null

        // String.toBoolean is true only for "true" in any letter case, so other text such as "1"
        // counts as false rather than null.
        val active = additionalFields["ACTIVE"]?.firstOrNull()?.toBoolean() ?: return null
        val blocked = additionalFields["BLOCKED"]?.firstOrNull()?.toBoolean() ?: return null
        return ProfileState.profileStateOf(active, blocked)
    }

/**
 * The name prefers the first highlighted name_substring value and falls back to the plain name
 * when no highlight is present.
 */
fun SearchResult.toSearchResultItem(appColor: String): SearchResultItem {
    return SearchResultItem(
        id = id.toCanonicalId(),
        name = highlightedFields["name_substring"]?.firstOrNull() ?: name,
        appId = appId,
        appColor = appColor,
        type = searchResultItemType,
        documentSize = fileSize,
        profileImageId = profileImageId,
        profileState = profileState
    )
}

private val SearchResult.driveSearchTeaserType: SearchResultItemType
    get() {
        // Lowercased so mixed-case values such as "IMAGE/PNG" match the lowercase table keys.
        val mimeType = additionalFields["MIME_TYPE"]?.firstOrNull()?.lowercase()
        if (mimeType == null) {
            return SearchResultItemType.DRIVE_DOCUMENT_OTHER
        }
        // Exact MIME type first, then the wildcard of its main type (e.g. "image/*")
        val mainTypePattern = "${mimeType.substringBefore("/")}/*"
        return mimeTypeToItemType[mimeType] ?: mimeTypeToItemType[mainTypePattern] ?: SearchResultItemType.DRIVE_DOCUMENT_OTHER
    }

/**
 * Null when FILE_SIZE is missing, not numeric or outside the Int range.
 */
private val SearchResult.fileSize: Int?
    get() = additionalFields["FILE_SIZE"]?.firstOrNull()?.toIntOrNull()

/**
 * Only profiles carry an image id; a missing IMAGE_URL, or one that toProfileImageId turns into
 * null, leaves it null, and any other result goes through orEmptyIfDefaultImage.
 */
private val SearchResult.profileImageId: String?
    get() {
        if (type != SearchType.PROFILE) return null

        val profileImageId = additionalFields["IMAGE_URL"]
            ?.firstOrNull()
            ?.toProfileImageId()
            ?: return null
        return profileImageId.orEmptyIfDefaultImage()
    }

/**
 * Exact MIME types and main-type wildcards share one table; wildcard keys match only through the
 * second lookup in driveSearchTeaserType, and every key must be lowercase.
 */
private val mimeTypeToItemType: Map<String, SearchResultItemType> = mapOf(
    "application/pdf" to SearchResultItemType.DRIVE_DOCUMENT_PDF,
    "application/zip" to SearchResultItemType.DRIVE_DOCUMENT_ZIP,
    "application/x-7z-compressed" to SearchResultItemType.DRIVE_DOCUMENT_ZIP,
    "application/vnd.rar" to SearchResultItemType.DRIVE_DOCUMENT_ZIP,
    "application/x-rar-compressed" to SearchResultItemType.DRIVE_DOCUMENT_ZIP,
    "application/msword" to SearchResultItemType.DRIVE_DOCUMENT_MSWORD,
    "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to SearchResultItemType.DRIVE_DOCUMENT_MSWORD,
    "application/vnd.ms-powerpoint" to SearchResultItemType.DRIVE_DOCUMENT_MSPOWERPOINT,
    "application/vnd.openxmlformats-officedocument.presentationml.presentation" to SearchResultItemType.DRIVE_DOCUMENT_MSPOWERPOINT,
    "application/vnd.ms-excel" to SearchResultItemType.DRIVE_DOCUMENT_MSEXCEL,
    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to SearchResultItemType.DRIVE_DOCUMENT_MSEXCEL,
    "application/vnd.oasis.opendocument.text" to SearchResultItemType.DRIVE_DOCUMENT_WORDPROCESSOR,
    "application/vnd.oasis.opendocument.spreadsheet" to SearchResultItemType.DRIVE_DOCUMENT_SPREADSHEET,
    "application/vnd.oasis.opendocument.presentation" to SearchResultItemType.DRIVE_DOCUMENT_PRESENTATION,
    "text/html" to SearchResultItemType.DRIVE_DOCUMENT_HTML,
    "text/javascript" to SearchResultItemType.DRIVE_DOCUMENT_CODE,
    "text/css" to SearchResultItemType.DRIVE_DOCUMENT_CSS,
    "image/*" to SearchResultItemType.DRIVE_DOCUMENT_IMAGE,
    "video/*" to SearchResultItemType.DRIVE_DOCUMENT_VIDEO,
    "audio/*" to SearchResultItemType.DRIVE_DOCUMENT_AUDIO,
    "text/*" to SearchResultItemType.DRIVE_DOCUMENT_TEXT
)
