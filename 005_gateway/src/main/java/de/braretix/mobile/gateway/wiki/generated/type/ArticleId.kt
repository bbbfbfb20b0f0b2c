/*
 * Describes the GraphQL custom scalar ArticleId to Apollo, recording kotlin.String as its
 * Kotlin-side class name.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

class ArticleId {
    companion object {
        public val type: CustomScalarType = CustomScalarType(
                name = "ArticleId",
                className = "kotlin.String"
        )
    }
}
