package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.ObjectType

/**
 * Schema object type "OriginalPost": the untranslated title and content of a translated post.
 */
public class OriginalPost {
  public companion object {
    /**
     * Only the type name is registered; the builder is given no interfaces or other settings.
     */
    public val type: ObjectType = ObjectType.Builder("OriginalPost").build()
  }
}
