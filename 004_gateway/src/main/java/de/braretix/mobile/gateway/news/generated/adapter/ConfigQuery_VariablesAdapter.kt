/*
 * serializeVariables keeps the same signature as every other variables adapter, so ConfigQuery can
 * delegate to it in the same way. The body is empty and leaves the writer untouched, and
 * UNUSED_PARAMETER is suppressed because none of the four parameters is read.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.ConfigQuery

/**
 * [ConfigQuery] declares no variables, so nothing is written.
 */
public object ConfigQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ConfigQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }
}
