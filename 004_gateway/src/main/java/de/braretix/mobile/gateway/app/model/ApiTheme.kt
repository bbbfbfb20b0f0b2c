/*
 * Jackson-mapped theme with a nullable id and ApiAppTheme entries keyed by string, read from JSON
 * "appThemeAttributes" into appThemes.
 */
package de.braretix.mobile.gateway.app.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class ApiTheme(
  @JsonProperty("themeId") val themeId: String?,
  @JsonProperty("appThemeAttributes") val appThemes: Map<String, ApiAppTheme>
)
