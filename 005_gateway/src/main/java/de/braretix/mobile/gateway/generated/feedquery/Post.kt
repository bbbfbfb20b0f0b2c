package de.braretix.mobile.gateway.generated.feedquery

import com.expediagroup.graphql.client.Generated

@Generated
public data class Post(
  public val id: String,
  public val title: String,
  public val text: String,
  public val channelId: String,
  public val createDate: Int,
  public val jsonContent: String,
  public val author: Profile,
  public val coverElementId: String?,
  public val attachments: List<Attachment>,
  public val likes: List<Like>,
  public val comments: List<Comment>,
  public val poll: Poll?,
  public val publishDate: Int,
  public val channel: Channel,
  public val mayDelete: Boolean,
  public val mayEdit: Boolean,
  public val commentCount: Int,
)
