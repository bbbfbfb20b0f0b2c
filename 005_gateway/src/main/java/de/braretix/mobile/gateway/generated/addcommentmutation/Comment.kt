package de.braretix.mobile.gateway.generated.addcommentmutation

import com.expediagroup.graphql.client.Generated

@Generated
data class Comment(
    val id: String,
    val postId: String,
    val parentId: String,
    val author: Profile,
    val createdAt: Int,
    val updatedAt: Int,
    val jsonContent: String,
    val text: String,
    val mayEdit: Boolean,
    val mayDelete: Boolean,
    val likes: List<Like>,
    val responses: List<Comment2>,
    val deleted: Boolean,
)
