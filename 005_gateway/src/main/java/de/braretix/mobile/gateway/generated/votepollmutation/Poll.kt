package de.braretix.mobile.gateway.generated.votepollmutation

import com.expediagroup.graphql.client.Generated

@Generated
public data class Poll(
  public val id: String,
  public val postId: String,
  public val question: String,
  public val answers: List<PollAnswer>,
  public val allowMultipleAnswers: Boolean,
)
