/*
 * Holds the root Query object type and one argument definition per field argument, named
 * field_argument. Compiled selections such as PostsQuerySelections reference these when binding
 * variables to arguments. Each definition carries only the GraphQL argument name, so the same name
 * appears several times under different fields.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

public class Query {
  /**
   * Marker with no members of its own that ties fragment data to the Query type.
   */
  public interface Data : Fragment.Data

  public companion object {
    public val __post_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name =
        "id").build()

    public val __post_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "targetLanguage").build()

    public val __likes_itemId: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(
        name = "itemId").build()

    public val __channel_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(
        name = "id").build()

    /**
     * The argument name here is channelId, while PostsQuerySelections feeds it from an operation
     * variable called id.
     */
    public val __channelPosts_channelId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "channelId").build()

    public val __channelPosts_offset: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "offset").build()

    public val __channelPosts_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "limit").build()

    public val __channelPosts_scheduled: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "scheduled").build()

    public val __channelPosts_pinned: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "pinned").build()

    public val __channelPosts_archived: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "archived").build()

    public val __channelPosts_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "targetLanguage").build()

    /**
     * offset, limit and targetLanguage recur for events, feed and channelPosts, and each field
     * keeps its own definition object even though the names match.
     */
    public val __events_offset: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(
        name = "offset").build()

    public val __events_limit: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(
        name = "limit").build()

    public val __events_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "targetLanguage").build()

    public val __feed_offset: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name
        = "offset").build()

    public val __feed_limit: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name
        = "limit").build()

    public val __feed_pinned: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder(name
        = "pinned").build()

    public val __feed_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder(name = "targetLanguage").build()

    /**
     * Built once in the companion, so every reference to Query.type shares the same ObjectType
     * instance.
     */
    public val type: ObjectType = ObjectType.Builder(name = "Query").build()
  }
}
