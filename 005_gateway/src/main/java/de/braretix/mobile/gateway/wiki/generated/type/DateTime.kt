/*
 * Describes the GraphQL custom scalar DateTime to Apollo, recording java.util.Date rather than a
 * string as its class.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

class DateTime {
    companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "DateTime",
                className = "java.util.Date"
        )
    }
}
