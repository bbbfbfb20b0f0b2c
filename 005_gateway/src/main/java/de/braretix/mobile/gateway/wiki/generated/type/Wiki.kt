/*
 * Holds a single Apollo ObjectType descriptor named Wiki, built once in the companion.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.ObjectType

class Wiki {
    companion object {
        public val type: ObjectType = ObjectType.Builder("Wiki").build()
    }
}
