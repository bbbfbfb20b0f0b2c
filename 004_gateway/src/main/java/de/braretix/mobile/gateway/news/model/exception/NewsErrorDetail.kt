package de.braretix.mobile.gateway.news.model.exception

import com.apollographql.apollo.api.Error

/**
 * Constant names must match the server's errorDetail strings exactly.
 */
enum class NewsErrorDetail {
  COMMENT_WRONG_MIME_TYPE,
  EVENT_FULLY_BOOKED,
  POST_ALREADY_UPDATED;

  companion object {
    private const val KEY_ERROR_DETAIL = "errorDetail"

    /**
     * Returns null when the extension is absent, not a string or not one of the constant names.
     */
    fun Error.getNewsErrorDetail(): NewsErrorDetail? {
      return (extensions?.get(KEY_ERROR_DETAIL) as? String)?.let { name -> entries.firstOrNull { it.name == name } }
    }
  }
}
