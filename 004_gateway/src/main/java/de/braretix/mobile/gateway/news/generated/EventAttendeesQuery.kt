/*
 * Describes a GraphQL query that fetches the attendee profiles of the event attached to a post,
 * looked up by post id. The response nests Data, Post, Event and Attendance down to a list of
 * Attendee. Post, event and attendance are nullable, so any level can be absent, but an attendance
 * always holds a non-null list. Variables are written by the variables adapter, and parsing goes
 * through ADAPTER and ROOT_FIELD.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.EventAttendeesQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.EventAttendeesQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment
import de.braretix.mobile.gateway.news.generated.selections.EventAttendeesQuerySelections

data class EventAttendeesQuery(
  val id: String,
) : Query<EventAttendeesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      withDefaultValues: Boolean) {
    EventAttendeesQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * post is null when the server returns no post for the given id, and callers must check each
   * nullable level before reaching attendees.
   */
  data class Data(
    val post: Post?,
  ) : Query.Data

  data class Post(
    val event: Event?,
  )

  data class Event(
    val attendance: Attendance?,
  )

  data class Attendance(
    val attendees: List<Attendee>,
  )

  /**
   * Each attendee carries its __typename plus the profile fields from the fragment spread, parsed
   * into a NewsProfileFragment.
   */
  data class Attendee(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "0deffe3847f0605bd87241ca6c1c0d376d8e8bea31d5d92eb811cd5ae016a494"

    const val OPERATION_NAME: String = "EventAttendeesQuery"

    /**
     * The fragment definition follows the operation in the same string, so the
     * ...newsProfileFragment spread can be resolved; it selects id, name, imageUrl and status on
     * Profile.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "query EventAttendeesQuery(${'$'}id: PostId!) { post: post(id: ${'$'}id) { event { attendance { attendees { __typename ...newsProfileFragment } } } } }  fragment newsProfileFragment on Profile { id name imageUrl status }"

    val ADAPTER: Adapter<Data> = EventAttendeesQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is typed as the schema's Query and uses EventAttendeesQuerySelections to walk
     * the nested post, event and attendance fields.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
        name = "data",
        type = de.braretix.mobile.gateway.news.generated.type.Query.type
    )
    .selections(EventAttendeesQuerySelections.__root)
    .build()
  }
}
