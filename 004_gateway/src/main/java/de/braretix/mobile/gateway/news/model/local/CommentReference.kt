/*
 * Pairs a referenced ID with the Profile of its author.
 */
package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.people.model.local.Profile

data class CommentReference(

    val id: String,

    val author: Profile

)
