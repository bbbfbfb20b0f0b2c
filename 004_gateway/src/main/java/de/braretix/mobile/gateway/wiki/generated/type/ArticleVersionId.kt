package de.braretix.mobile.gateway.wiki.generated.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Represents a unique identifier for an ArticleVersion.
 */
class ArticleVersionId {
  /**
   * This describes the scalar to Apollo. Values of this type are carried as kotlin.String.
   */
  public companion object {
    public val type: CustomScalarType = CustomScalarType(
      name = "ArticleVersionId",
      className = "kotlin.String"
    )
  }
}
