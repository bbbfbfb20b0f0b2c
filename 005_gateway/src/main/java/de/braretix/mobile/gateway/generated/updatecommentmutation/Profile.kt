package de.braretix.mobile.gateway.generated.updatecommentmutation

import com.expediagroup.graphql.client.Generated
import de.braretix.mobile.gateway.generated.enums.ProfileStatus

@Generated
public data class Profile(
  public val id: String,
  public val name: String,
  public val imageUrl: String,
  public val status: ProfileStatus,
)
