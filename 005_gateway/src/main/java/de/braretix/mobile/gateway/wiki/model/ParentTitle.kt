/*
 * Pairs a title with a sourceTitle that may be null.
 */
package de.braretix.mobile.gateway.wiki.model

data class ParentTitle(
    val title: String,
    val sourceTitle: String?
)
