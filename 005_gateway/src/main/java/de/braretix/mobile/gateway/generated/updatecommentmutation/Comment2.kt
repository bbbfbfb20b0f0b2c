package de.braretix.mobile.gateway.generated.updatecommentmutation

import com.expediagroup.graphql.client.Generated

@Generated
public data class Comment2(
  public val id: String,
  public val postId: String,
  public val parentId: String,
  public val author: Profile,
  public val createdAt: Int,
  public val updatedAt: Int,
  public val jsonContent: String,
  public val text: String,
  public val mayEdit: Boolean,
  public val mayDelete: Boolean,
  public val likes: List<Like>,
  public val deleted: Boolean,
)
