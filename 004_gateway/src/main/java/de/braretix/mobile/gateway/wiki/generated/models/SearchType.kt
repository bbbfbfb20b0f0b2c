package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

/**
 * type of search result
 *
 * Values: PROFILE,USER_GROUP,NEWS_POST,NEWS_CHANNEL,CHAT,DRIVE_SHARE,DRIVE_FOLDER,DRIVE_FILE,WIKI_WIKI,WIKI_CHAPTER,WIKI_ARTICLE
 */
enum class SearchType(@get:JsonValue val value: kotlin.String) {

    @JsonProperty("PROFILE") PROFILE("PROFILE"),
    @JsonProperty("USER_GROUP") USER_GROUP("USER_GROUP"),
    @JsonProperty("NEWS_POST") NEWS_POST("NEWS_POST"),
    @JsonProperty("NEWS_CHANNEL") NEWS_CHANNEL("NEWS_CHANNEL"),
    @JsonProperty("CHAT") CHAT("CHAT"),
    @JsonProperty("DRIVE_SHARE") DRIVE_SHARE("DRIVE_SHARE"),
    @JsonProperty("DRIVE_FOLDER") DRIVE_FOLDER("DRIVE_FOLDER"),
    @JsonProperty("DRIVE_FILE") DRIVE_FILE("DRIVE_FILE"),
    @JsonProperty("WIKI_WIKI") WIKI_WIKI("WIKI_WIKI"),
    @JsonProperty("WIKI_CHAPTER") WIKI_CHAPTER("WIKI_CHAPTER"),
    @JsonProperty("WIKI_ARTICLE") WIKI_ARTICLE("WIKI_ARTICLE");

    /**
     * The wire value is returned, so string templates and encode give "DRIVE_FILE", not a display
     * form.
     */
    override fun toString(): kotlin.String {
        return value
    }

    companion object {
        /**
         * Non-SearchType arguments, null included, encode to null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is SearchType) "$data" else null

        /**
         * Creates a new [SearchType] from the specified [data].
         * @return the matching enum entry.
         * @throws IllegalArgumentException in case [data] is null or no enum entry could be found for it.
         */
        @JvmStatic
        @JsonCreator
        fun decode(data: kotlin.Any?): SearchType {
            // Null is rejected up front, so a missing JSON value fails with this message instead
            // of a lookup error.
            if (data == null) throw IllegalArgumentException("Value for SearchType cannot be null")
            // Matching is case-insensitive, so "wiki_article" and "Wiki_Article" both decode to
            // WIKI_ARTICLE.
            val normalizedData = "$data".lowercase()
            // An argument that is already an entry matches by identity; any other object matches
            // through its string form.
            return SearchType.entries.firstOrNull { it === data || normalizedData == "$it".lowercase() }
                ?: throw IllegalArgumentException("Unknown SearchType value: $data")
        }

        /**
         * Creates a new [SearchType] from the specified [data].
         * @return the matching enum entry or null in case no enum entry was found.
         */
        @JvmStatic
        fun decodeOrNull(data: kotlin.Any?): SearchType? = data?.let {
            // Unlike decode, a null argument returns null here and nothing is thrown.
            val normalizedData = "$it".lowercase()
            SearchType.entries.firstOrNull { it === data || normalizedData == "$it".lowercase() }
        }
    }
}
