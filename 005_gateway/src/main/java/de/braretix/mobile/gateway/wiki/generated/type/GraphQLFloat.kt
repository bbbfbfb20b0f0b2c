/*
 * Describes the standard GraphQL scalar Float as an Apollo CustomScalarType, pairing it with the
 * 64-bit kotlin.Double, not kotlin.Float.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLFloat {
    public companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "Float",
                className = "kotlin.Double"
        )
    }
}
