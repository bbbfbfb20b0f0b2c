package de.braretix.mobile.gateway.generated.addpostmutation

import com.expediagroup.graphql.client.Generated

@Generated
data class Post(
    val id: String,
    val title: String,
    val text: String,
    val channelId: String,
    val createDate: Int,
    val jsonContent: String,
    val author: Profile,
    val coverElementId: String?,
    val attachments: List<Attachment>,
    val likes: List<Like>,
    val comments: List<Comment>,
    val poll: Poll?,
    val publishDate: Int,
    val channel: Channel,
    val mayDelete: Boolean,
    val mayEdit: Boolean,
    val commentCount: Int,
)
