package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

/**
 * Schema object type "Poll"; its csvExportFileUrl field takes the export language as argument.
 */
public class Poll {
  public interface Data : Fragment.Data

  public companion object {
    /**
     * This holds only the argument name "language" for csvExportFileUrl; no default value is set.
     */
    public val __csvExportFileUrl_language: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("language").build()

    public val type: ObjectType = ObjectType.Builder("Poll").build()
  }
}
