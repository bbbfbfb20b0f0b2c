/*
 * Converts ConfigFragment to and from JSON for the Apollo client. The outer adapter matches only
 * the "validation" key and hands that nested object to the Validation adapter. The nested object
 * is wrapped with obj(true), which buffers it so that Validation can read it twice. Validation
 * first reads __typename, then rewinds and lets the ValidationFragment adapter read the same
 * object's fields. Writing mirrors this, and the fragment's fields go flat into the validation
 * object.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

public object ConfigFragmentImpl_ResponseAdapter {
  public object ConfigFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment> {
    /**
     * The position of a name in this list is the number that selectName returns for it in
     * fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf("validation")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment {
      var _validation: de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment.Validation? =
          null
      // selectName returns the index of the next listed key and skips keys not in the list; it
      // returns -1 when no known key remains, which breaks the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, which the rewind inside Validation.fromJson
          // relies on.
          0 -> _validation = Validation.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws when no "validation" key was read, so the result never holds a null
      // validation.
      return de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment(
        validation = _validation ?: missingField(reader, "validation"),
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment,
    ) {
      writer.name("validation")
      // The same buffered wrapper as in fromJson opens and closes the nested JSON object around
      // the fields that Validation writes.
      Validation.obj(true).toJson(writer, customScalarAdapters, value.validation)
    }
  }

  public object Validation :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment.Validation> {
    /**
     * Only __typename is matched on this pass, and the fragment's own keys are skipped until after
     * the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment.Validation {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read again from the start of the object
      reader.rewind()
      // This reads from the rewound object, so it sees every key again, __typename included.
      val _validationFragment =
          ValidationFragmentImpl_ResponseAdapter.ValidationFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment.Validation(
        __typename = __typename ?: missingField(reader, "__typename"),
        validationFragment = _validationFragment,
      )
    }

    /**
     * Writes __typename and then the fragment's fields into the same open object, so the output
     * has no separate validationFragment key.
     */
    @Suppress("NAME_SHADOWING")
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment.Validation,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      ValidationFragmentImpl_ResponseAdapter.ValidationFragment.toJson(writer, customScalarAdapters,
          value.validationFragment)
    }
  }
}
