/*
 * Supplies the variables writer for the unread-posts count query. Its body is empty, so calling it
 * leaves the writer exactly as it was.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.UnreadPostsCountQuery

/**
 * [UnreadPostsCountQuery] declares no variables, so nothing is written.
 */
public object UnreadPostsCountQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: UnreadPostsCountQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }
}
