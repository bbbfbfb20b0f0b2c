/*
 * Ties each search type to its app and an item-type string, with two lookup tables built once from
 * values().
 */
package de.braretix.search.shared.model

enum class SearchType(val app: JustApp, val itemType: String) {

    PROFILE(JustApp.PEOPLE, "PROFILE"),
    USER_GROUP(JustApp.PEOPLE, "USER_GROUP"),

    NEWS_POST(JustApp.NEWS, "POST"),
    NEWS_CHANNEL(JustApp.NEWS, "CHANNEL"),

    CHAT(JustApp.CHAT, "CHAT"),

    DRIVE_SHARE(JustApp.DRIVE, "DRIVE_DOCUMENT"),
    DRIVE_FOLDER(JustApp.DRIVE, "DRIVE_DOCUMENT"),
    DRIVE_FILE(JustApp.DRIVE, "DRIVE_DOCUMENT"),

    WIKI_WIKI(JustApp.WIKI, "WIKI_WIKI"),
    WIKI_CHAPTER(JustApp.WIKI, "WIKI_CHAPTER"),
    WIKI_ARTICLE(JustApp.WIKI, "WIKI_ARTICLE"),
    ;

    companion object {

        /**
         * associateBy keeps the last entry per key, so the three drive types sharing
         * DRIVE_DOCUMENT map to DRIVE_FILE.
         */
        private val byItemType = SearchType.values().associateBy { searchType -> searchType.itemType }

        /**
         * Unknown strings throw IllegalStateException: "POST" gives NEWS_POST, but "NEWS_POST"
         * throws.
         */
        fun fromItemType(itemType: String): SearchType = byItemType[itemType]
            ?: error("$itemType is not a SearchType")

        private val byAppName = SearchType.values().groupBy { searchType -> searchType.app }

        /**
         * Apps without a type get an empty list instead of an error; lists keep declaration order.
         */
        fun getByAppName(app: JustApp): List<SearchType> = byAppName[app] ?: emptyList()

    }
}
