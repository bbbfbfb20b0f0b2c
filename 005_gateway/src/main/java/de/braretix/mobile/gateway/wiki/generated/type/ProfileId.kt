/*
 * Describes the GraphQL custom scalar ProfileId to Apollo, recording kotlin.String as its
 * Kotlin-side class name.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

class ProfileId {
    companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "ProfileId",
                className = "kotlin.String"
        )
    }
}
