/*
 * Describes the GraphQL custom scalar WikiId to Apollo, recording kotlin.String as its Kotlin-side
 * class name.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

class WikiId {
    companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "WikiId",
                className = "kotlin.String"
        )
    }
}
