/*
 * Describes the standard GraphQL scalar Int as an Apollo CustomScalarType whose Kotlin-side class
 * is kotlin.Int.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLInt {
    public companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "Int",
                className = "kotlin.Int"
        )
    }
}
