/*
 * Lists three wiki item kinds, each carrying a fixed string prefix.
 */
package de.braretix.mobile.gateway.wiki.model.local

enum class WikiIdType(val prefix: String) {
    WIKI("WIKI_WIKI"),
    CHAPTER("WIKI_CHAPTER"),
    ARTICLE("WIKI_ARTICLE"),
}
