/*
 * Describes the variable-free query for postsUnreadCount as an Apollo Query. serializeVariables
 * still delegates to UnreadPostsCountQuery_VariablesAdapter, and ADAPTER decodes the reply into
 * Data with a non-null Int count. The class has no properties, so it is a plain class whose equals
 * and hashCode are written by hand. As a result, every instance stands for the same operation.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.UnreadPostsCountQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UnreadPostsCountQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.UnreadPostsCountQuerySelections

/**
 * Apollo query for the number of posts the user has not read yet.
 */
class UnreadPostsCountQuery : Query<UnreadPostsCountQuery.Data> {
  /**
   * Compares only the runtime class, so any two UnreadPostsCountQuery instances are equal. Null,
   * or an object of any other class, is not equal.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  /**
   * Matches equals: all instances share the class's hash, so they collapse to one key in
   * hash-based collections.
   */
  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    UnreadPostsCountQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * The count is non-null. A reply without postsUnreadCount fails inside the response adapter
   * instead of yielding 0.
   */
  data class Data(
    val postsUnreadCount: Int,
  ) : Query.Data

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "36913141e5b95b1f2ca64e3c59ea7b9244a3f9ddda87c845a107ae0186886f20"

    const val OPERATION_NAME: String = "UnreadPostsCountQuery"

    val OPERATION_DOCUMENT: String
      get() = "query UnreadPostsCountQuery { postsUnreadCount }"

    val ADAPTER: Adapter<Data> = UnreadPostsCountQuery_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(UnreadPostsCountQuerySelections.__root).build()
  }
}
