/*
 * Apollo operation without variables for the news configuration. The answer is read through
 * ADAPTER into Data, with the validation limits inside ConfigFragment.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.ConfigQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.ConfigQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment
import de.braretix.mobile.gateway.news.generated.selections.ConfigQuerySelections

/**
 * Apollo query for the news configuration (validation limits such as the longest comment).
 */
class ConfigQuery : Query<ConfigQuery.Data> {
  /**
   * Having no fields, the class compares by type alone: any two ConfigQuery instances are equal
   * and have the same hash.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Still delegates to the variables adapter, although the document declares no variables.
    ConfigQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * config is declared non-null, unlike the root fields of the channel and comments queries.
   */
  data class Data(
    val config: Config,
  ) : Query.Data

  data class Config(
    val __typename: String,
    val configFragment: ConfigFragment,
  )

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "903d0614bd4f53464a420718afdc9fb9d699c20718627e9069047f3da9935b27"

    const val OPERATION_NAME: String = "ConfigQuery"

    /**
     * validationFragment is nested inside configFragment, so commentMaxLength sits under
     * configFragment's validation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ConfigQuery { config: config { __typename ...configFragment } }  fragment validationFragment on Validation { commentMaxLength }  fragment configFragment on Config { validation { __typename ...validationFragment } }"

    val ADAPTER: Adapter<Data> = ConfigQuery_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(ConfigQuerySelections.__root).build()
  }
}
