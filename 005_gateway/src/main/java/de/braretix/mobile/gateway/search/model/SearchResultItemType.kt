/*
 * Classifies a shared search hit into the item kinds the gateway shows. Most search types map
 * one-to-one, while drive files are refined by their MIME_TYPE field through an exact lookup, then
 * a main-type wildcard lookup in a fixed table, with DRIVE_DOCUMENT_OTHER as the fallback.
 */
package de.braretix.mobile.gateway.search.model

import de.braretix.search.shared.model.SearchResult
import de.braretix.search.shared.model.SearchType

enum class SearchResultItemType {
    CHAT,
    DRIVE_DOCUMENT_AUDIO,
    DRIVE_DOCUMENT_CODE,
    DRIVE_DOCUMENT_CSS,
    DRIVE_DOCUMENT_HTML,
    DRIVE_DOCUMENT_IMAGE,
    DRIVE_DOCUMENT_MSEXCEL,
    DRIVE_DOCUMENT_MSPOWERPOINT,
    DRIVE_DOCUMENT_MSWORD,
    DRIVE_DOCUMENT_OTHER,
    DRIVE_DOCUMENT_PDF,
    DRIVE_DOCUMENT_PRESENTATION,
    DRIVE_DOCUMENT_SPREADSHEET,
    DRIVE_DOCUMENT_TEXT,
    DRIVE_DOCUMENT_VIDEO,
    DRIVE_DOCUMENT_WORDPROCESSOR,
    DRIVE_DOCUMENT_ZIP,
    DRIVE_FOLDER,
    DRIVE_SHARE,
    NEWS_CHANNEL,
    NEWS_POST,
    PEOPLE_PROFILE,
    PEOPLE_USER_GROUP,
    WIKI,
    WIKI_ARTICLE,
    WIKI_CHAPTER;

    companion object {
        /**
         * The when lists each SearchType without an else branch, so a new SearchType value needs a
         * branch here before this compiles.
         */
        fun getSearchResultItemType(searchResult: SearchResult): SearchResultItemType {
            return when (searchResult.type) {
                SearchType.PROFILE -> PEOPLE_PROFILE
                SearchType.USER_GROUP -> PEOPLE_USER_GROUP
                SearchType.NEWS_POST -> NEWS_POST
                SearchType.NEWS_CHANNEL -> NEWS_CHANNEL
                SearchType.CHAT -> CHAT
                SearchType.DRIVE_SHARE -> DRIVE_SHARE
                SearchType.DRIVE_FOLDER -> DRIVE_FOLDER
                SearchType.DRIVE_FILE -> getDriveSearchTeaserType(searchResult)
                SearchType.WIKI_WIKI -> WIKI
                SearchType.WIKI_CHAPTER -> WIKI_CHAPTER
                SearchType.WIKI_ARTICLE -> WIKI_ARTICLE
            }
        }

        private fun getDriveSearchTeaserType(searchResult: SearchResult): SearchResultItemType {
            // A missing or empty MIME_TYPE returns DRIVE_DOCUMENT_OTHER at once; the value is
            // lowercased because every table key is lowercase.
            val mimeType: String = (searchResult.additionalFields["MIME_TYPE"]?.firstOrNull())
                ?.lowercase()
                ?: return DRIVE_DOCUMENT_OTHER
            val mainTypePattern = "${mimeType.substringBefore("/")}/*"

            // exact MIME type first, then the wildcard of its main type
            return mimeTypeToItemType[mimeType] ?: mimeTypeToItemType.getOrElse(mainTypePattern) { return DRIVE_DOCUMENT_OTHER }
        }

        /**
         * Only image, video, audio and text have wildcard entries, so an unlisted application
         * type, for example, resolves to DRIVE_DOCUMENT_OTHER.
         */
        private val mimeTypeToItemType = mapOf(
            "application/pdf" to DRIVE_DOCUMENT_PDF,
            "application/zip" to DRIVE_DOCUMENT_ZIP,
            "application/x-7z-compressed" to DRIVE_DOCUMENT_ZIP,
            "application/vnd.rar" to DRIVE_DOCUMENT_ZIP,
            "application/x-rar-compressed" to DRIVE_DOCUMENT_ZIP,
            "application/msword" to DRIVE_DOCUMENT_MSWORD,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to DRIVE_DOCUMENT_MSWORD,
            "application/vnd.ms-powerpoint" to DRIVE_DOCUMENT_MSPOWERPOINT,
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to DRIVE_DOCUMENT_MSPOWERPOINT,
            "application/vnd.ms-excel" to DRIVE_DOCUMENT_MSEXCEL,
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to DRIVE_DOCUMENT_MSEXCEL,
            "application/vnd.oasis.opendocument.text" to DRIVE_DOCUMENT_WORDPROCESSOR,
            "application/vnd.oasis.opendocument.spreadsheet" to DRIVE_DOCUMENT_SPREADSHEET,
            "application/vnd.oasis.opendocument.presentation" to DRIVE_DOCUMENT_PRESENTATION,
            "text/html" to DRIVE_DOCUMENT_HTML,
            "text/javascript" to DRIVE_DOCUMENT_CODE,
            "text/css" to DRIVE_DOCUMENT_CSS,
            "image/*" to DRIVE_DOCUMENT_IMAGE,
            "video/*" to DRIVE_DOCUMENT_VIDEO,
            "audio/*" to DRIVE_DOCUMENT_AUDIO,
            "text/*" to DRIVE_DOCUMENT_TEXT
        )
    }
}
