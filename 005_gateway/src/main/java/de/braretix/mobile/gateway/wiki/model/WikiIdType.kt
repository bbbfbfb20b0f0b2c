/*
 * Known wiki id types, each tied to its id prefix.
 */
package de.braretix.mobile.gateway.wiki.model

enum class WikiIdType(val prefix: String) {
    WIKI("WIKI_WIKI"),
    CHAPTER("WIKI_CHAPTER"),
    ARTICLE("WIKI_ARTICLE"),
}
