/*
 * Describes the GraphQL object type PollAnswer for Apollo, plus a marker interface for fragment
 * data on it.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

public class PollAnswer {
  public interface Data : Fragment.Data

  public companion object {
    public val type: ObjectType = ObjectType.Builder("PollAnswer").build()
  }
}
