/*
 * Holds a single Apollo ObjectType descriptor named Chapter, built once in the companion.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.ObjectType

class Chapter {
    companion object {
        public val type: ObjectType = ObjectType.Builder("Chapter").build()
    }
}
