package de.braretix.mobile.gateway.generated.updatecommentmutation

import com.expediagroup.graphql.client.Generated

@Generated
public data class Like(
  public val id: String,
  public val itemId: String,
  public val profile: Profile,
)
