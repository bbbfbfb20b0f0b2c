/*
 * Names the Channel object type and gives fragment data on it a marker interface. It also holds
 * shared argument definitions, each built from only an argument name.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

class Channel {
  interface Data : Fragment.Data

  companion object {
    /**
     * The part of each constant's name before the last underscore names a field, and the part
     * after it names that field's argument.
     */
    val __subscribers_offset: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("offset").build()

    val __subscribers_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit").build()

    val __subscribers_query: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("query").build()

    /**
     * This has the same argument name, query, as __subscribers_query, but it is a separate object
     * tied to a different field.
     */
    val __subscribersCount_query: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("query").build()

    val type: ObjectType = ObjectType.Builder("Channel").build()
  }
}
