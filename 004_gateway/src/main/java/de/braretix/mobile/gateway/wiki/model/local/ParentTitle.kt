/*
 * Pairs a required title with an optional source title, which may be null.
 */
package de.braretix.mobile.gateway.wiki.model.local

data class ParentTitle(val title: String, val sourceTitle: String?)
