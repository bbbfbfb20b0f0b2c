package de.braretix.mobile.gateway.generated.enums

import com.expediagroup.graphql.client.Generated
import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

@Generated
enum class AttachmentType {
  IMAGE,
  TEXT,
  VIDEO,
  OTHER,
  /** An enum value unknown to this version. */
  @JsonEnumDefaultValue
  __UNKNOWN_VALUE,
}
