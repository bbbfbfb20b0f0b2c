/*
 * Describes the GraphQL scalar ID as an Apollo CustomScalarType, so identifiers are typed as
 * kotlin.String.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

public class GraphQLID {
    public companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "ID",
                className = "kotlin.String"
        )
    }
}
