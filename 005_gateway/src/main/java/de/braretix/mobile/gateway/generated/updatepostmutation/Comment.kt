package de.braretix.mobile.gateway.generated.updatepostmutation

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
    val responses: List<Comment2>,
    val likes: List<Like>,
    val deleted: Boolean
)
