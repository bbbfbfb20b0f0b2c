package de.braretix.mobile.gateway.news.model

import com.apollographql.apollo3.api.Error

/**
 * Get the detail from an [Error] if present.
 */
enum class NewsErrorDetail {

    /**
     * Names must equal the errorDetail extension strings exactly: an unknown string, a missing or a
     * non-string value gives null.
     */
    POST_ALREADY_UPDATED,
    COMMENT_WRONG_MIME_TYPE;

    companion object {

        private const val KEY_ERROR_DETAIL = "errorDetail"

        /**
         * Returns the [NewsErrorDetail].
         *
         * @receiver The graphQL API error.
         */
        fun Error.getNewsErrorDetail(): NewsErrorDetail? =
            (extensions?.get(KEY_ERROR_DETAIL) as? String)
                ?.let { name -> entries.firstOrNull { it.name == name } }
    }
}
