@file:JvmName("WikiIdTypeKt")

package de.braretix.mobile.gateway.wiki.model

// The id type is the part of the id before the first comma
val String.wikiIdType: WikiIdType?
    get() {
        // An id without a comma is compared whole, so "WIKI_WIKI" alone still maps to WIKI.
        val idType = substringBefore(",")
        // The match is exact and case-sensitive, and any other prefix, including an empty one,
        // gives null.
        return when {
            idType == WikiIdType.WIKI.prefix -> WikiIdType.WIKI
            idType == WikiIdType.CHAPTER.prefix -> WikiIdType.CHAPTER
            idType == WikiIdType.ARTICLE.prefix -> WikiIdType.ARTICLE
            else -> null
        }
    }
