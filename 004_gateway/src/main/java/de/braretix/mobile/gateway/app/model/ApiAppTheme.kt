/*
 * Jackson-mapped theme entry holding an app color and icon URL, both nullable.
 */
package de.braretix.mobile.gateway.app.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class ApiAppTheme(
  @JsonProperty("appColor") val appColor: String?,
  @JsonProperty("appIconUrl") val appIconUrl: String?
)
