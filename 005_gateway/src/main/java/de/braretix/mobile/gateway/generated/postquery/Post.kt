package de.braretix.mobile.gateway.generated.postquery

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
    /**
     * The channel this post was created in.
     */
    val channel: Channel,
    /**
     * Whether this post may be deleted.
     */
    val mayDelete: Boolean,
    /**
     * Whether this post may be edited.
     */
    val mayEdit: Boolean,
    /**
     * The count of comments on this post.
     */
    val commentCount: Int,
)
