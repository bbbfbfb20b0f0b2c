/*
 * Holds a single Apollo ObjectType descriptor named Ancestor, built once in the companion.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.ObjectType

class Ancestor {
    companion object {
        public val type: ObjectType = ObjectType.Builder("Ancestor").build()
    }
}
