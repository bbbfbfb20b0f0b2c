/*
 * Holds a single Apollo ObjectType descriptor named TableOfContents, built once in the companion
 * object.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.ObjectType

class TableOfContents {
    companion object {
        public val type: ObjectType = ObjectType.Builder("TableOfContents").build()
    }
}
