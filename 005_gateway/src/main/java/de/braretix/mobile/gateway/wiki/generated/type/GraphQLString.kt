/*
 * Describes the standard GraphQL scalar String as an Apollo CustomScalarType whose Kotlin-side
 * class name is kotlin.String.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLString {
    public companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "String",
                className = "kotlin.String"
        )
    }
}
