/*
 * Converts a channel's JSON response object into a ChannelFragment and writes one back out. The
 * ChannelFragment adapter's fromJson reads the keys in whatever order the reader yields them. It
 * hands the nested subscription object to the Subscription adapter and the action array to
 * ChannelAction_ResponseAdapter. Its toJson writes the same keys in a fixed order through the same
 * delegates. Neither outer adapter opens or closes the surrounding JSON object itself; for the
 * subscription, the obj() wrapper does that.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.type.ChannelAction
import de.braretix.mobile.gateway.news.generated.type.adapter.ChannelAction_ResponseAdapter

object ChannelFragmentImpl_ResponseAdapter {
  object ChannelFragment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment> {
    /**
     * The index of a name in this list is what selectName returns, so this order must match the
     * numbered branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "subscription", "allowedActions",
        "defaultArchiveDays")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment {
      // Every field starts as null, so a key that never appears in the response can be detected
      // once the loop ends.
      var _id: String? = null
      var _title: String? = null
      var _subscription: de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment.Subscription? = null
      var _allowedActions: List<ChannelAction>? = null
      var _defaultArchiveDays: Int? = null
      // Keys are handled in arrival order; for {"title":"A","id":"1"} the loop takes branch 1,
      // then branch 0, and stops when selectName gives any value outside 0..4.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() consumes the subscription's own braces, and nullable() accepts a JSON null,
          // which leaves _subscription as null.
          2 -> _subscription =
              de.braretix.mobile.gateway.news.generated.fragment.ChannelFragmentImpl_ResponseAdapter.Subscription.obj().nullable().fromJson(reader, customScalarAdapters)
          // list() reads a JSON array and decodes each element through the ChannelAction adapter.
          3 -> _allowedActions =
              ChannelAction_ResponseAdapter.list().fromJson(reader, customScalarAdapters)
          4 -> _defaultArchiveDays = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each required field that is still null goes to missingField with its key name;
      // subscription is the one field passed through even when absent.
      return de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment(id = _id ?: missingField(reader, "id"), title
          = _title ?: missingField(reader, "title"), subscription = _subscription, allowedActions =
          _allowedActions ?: missingField(reader, "allowedActions"), defaultArchiveDays = _defaultArchiveDays ?: missingField(reader, "defaultArchiveDays"))
    }

    /**
     * Writes every key in the same order as RESPONSE_NAMES; a null subscription is written as a
     * JSON null through nullable().
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("subscription")
      de.braretix.mobile.gateway.news.generated.fragment.ChannelFragmentImpl_ResponseAdapter.Subscription.obj().nullable().toJson(writer, customScalarAdapters, value.subscription)

      writer.name("allowedActions")
      ChannelAction_ResponseAdapter.list().toJson(writer, customScalarAdapters,
          value.allowedActions)

      writer.name("defaultArchiveDays")
      IntAdapter.toJson(writer, customScalarAdapters, value.defaultArchiveDays)
    }
  }

  /**
   * Handles the body of the nested subscription object; the parent wraps it in obj() so the braces
   * are read and written there.
   */
  object Subscription : Adapter<de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("notificationsEnabled", "mandatory")

    /**
     * Follows the same pattern as the channel adapter, but here both flags are required, so a
     * missing key in either case ends in missingField.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment.Subscription {
      var _notificationsEnabled: Boolean? = null
      var _mandatory: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _notificationsEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _mandatory = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment.Subscription(notificationsEnabled =
          _notificationsEnabled ?: missingField(reader, "notificationsEnabled"), mandatory = _mandatory ?: missingField(reader, "mandatory"))
    }

    /**
     * Writes only the two name/value pairs, in the same order as RESPONSE_NAMES.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment.Subscription,
    ) {
      writer.name("notificationsEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.notificationsEnabled)

      writer.name("mandatory")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.mandatory)
    }
  }
}
