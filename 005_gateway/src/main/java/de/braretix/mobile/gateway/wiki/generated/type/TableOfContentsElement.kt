/*
 * Holds an Apollo InterfaceType descriptor, not an ObjectType, for the schema interface
 * TableOfContentsElement.
 */
package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.InterfaceType

class TableOfContentsElement {
    companion object {
        public val type: InterfaceType = InterfaceType.Builder("TableOfContentsElement").build()
    }
}
