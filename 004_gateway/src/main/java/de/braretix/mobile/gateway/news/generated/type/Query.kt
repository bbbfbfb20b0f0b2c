/*
 * Holds the root Query object type and one argument definition for each argument of its fields,
 * each named as two underscores, the field, an underscore and the argument. A
 * CompiledArgumentDefinition names one field argument for Apollo's compiled selections. Each
 * carries only the argument's schema name, so two with the same name, such as "id" for post and
 * for channel, are still separate objects tied to different fields.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.Fragment
import com.apollographql.apollo.api.ObjectType

public class Query {
  public interface Data : Fragment.Data

  public companion object {
    /**
     * The string given to each builder must match the argument name in the schema exactly, since
     * it is the only thing that identifies the argument.
     */
    public val __post_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __post_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("targetLanguage").build()

    public val __likes_itemId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("itemId").build()

    public val __channel_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __channelPosts_channelId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("channelId").build()

    /**
     * The channelPosts, events and feed fields each take their own offset and limit pair, defined
     * separately here even though the names repeat.
     */
    public val __channelPosts_offset: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("offset").build()

    public val __channelPosts_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit").build()

    public val __channelPosts_scheduled: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("scheduled").build()

    public val __channelPosts_pinned: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("pinned").build()

    /**
     * The targetLanguage argument is declared on post, channelPosts, events and feed, and each of
     * the four gets its own definition.
     */
    public val __channelPosts_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("targetLanguage").build()

    public val __events_offset: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("offset").build()

    public val __events_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit").build()

    public val __events_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("targetLanguage").build()

    public val __feed_offset: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("offset").build()

    public val __feed_limit: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("limit").build()

    public val __feed_pinned: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("pinned").build()

    public val __feed_targetLanguage: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("targetLanguage").build()

    public val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
