/*
 * Describes the standard GraphQL scalar Boolean as an Apollo CustomScalarType whose Kotlin-side
 * class name is kotlin.Boolean.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLBoolean {
    public companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "Boolean",
                className = "kotlin.Boolean"
        )
    }
}
