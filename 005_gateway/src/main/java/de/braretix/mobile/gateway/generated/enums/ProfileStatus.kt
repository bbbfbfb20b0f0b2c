package de.braretix.mobile.gateway.generated.enums

import com.expediagroup.graphql.client.Generated
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

@Generated
enum class ProfileStatus {
  ACTIVE,
  INACTIVE,
  BLOCKED,
  INACTIVE_BLOCKED,
  DELETED,
  /** An enum value unknown to this version. */
  @JsonEnumDefaultValue
  __UNKNOWN_VALUE,
}
