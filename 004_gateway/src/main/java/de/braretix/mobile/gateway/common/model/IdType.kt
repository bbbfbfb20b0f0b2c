/*
 * Enumerates the kinds of ids and adds String helpers that test, add and remove a "TYPE," prefix.
 * The prefix comes from toString(), so WIKI, NEWS_CHANNEL and NEWS_POST write "WIKI_WIKI",
 * "CHANNEL" and "POST" instead of their enum names.
 */
package de.braretix.mobile.gateway.common.model

enum class IdType {
    PROFILE,
    USER_GROUP,
    WIKI {
        override fun toString() = "WIKI_WIKI"
    },
    WIKI_CHAPTER,
    WIKI_ARTICLE,
    NEWS_CHANNEL {
        override fun toString() = "CHANNEL"
    },
    NEWS_POST {
        override fun toString() = "POST"
    };

    companion object {
        fun String.hasIdType(type: IdType): Boolean = this.startsWith("$type,")

        fun String.withIdType(type: IdType): String =
            if (this.hasIdType(type)) this else "$type,$this"

        /**
         * For example, "CHANNEL,42" becomes "42". A string that starts with the type text but
         * lacks the comma comes back unchanged, because substringAfter returns the whole string
         * when the delimiter is missing.
         */
        fun String.stripIdType(type: IdType): String =
            if (this.startsWith(type.toString())) this.substringAfter("$type,") else this


        fun String.asNewsChannelId(): String = withIdType(NEWS_CHANNEL)

        fun String.asNewsPostId(): String = withIdType(NEWS_POST)

        fun String.asProfileId(): String = withIdType(PROFILE)

        fun String.asUserGroupId(): String = withIdType(USER_GROUP)
    }
}
