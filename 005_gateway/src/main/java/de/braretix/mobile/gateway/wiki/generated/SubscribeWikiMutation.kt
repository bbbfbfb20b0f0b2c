/*
 * Builds a GraphQL mutation that marks the item with the given id as subscribed, then maps the
 * response to a nullable subscription state. The caller creates it with the id. The Apollo runtime
 * then sends the document and name, and writes the id through the variables adapter. The response
 * is parsed by the adapter that adapter() returns. rootField describes the selection tree that
 * Apollo's normalized cache uses.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribeWikiMutation_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribeWikiMutation_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment
import de.braretix.mobile.gateway.wiki.generated.selections.SubscribeWikiMutationSelections

data class SubscribeWikiMutation(
  val id: String
) : Mutation<SubscribeWikiMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the id property as the $id variable; the document declares it ItemId!, so it must be
   * present, matching the non-null String.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SubscribeWikiMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      SubscribeWikiMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
          name =       "data",
          type =       de.braretix.mobile.gateway.wiki.generated.type.Mutation.type
  ).selections(SubscribeWikiMutationSelections.__root).build()

  /**
   * The alias "subscription" in the document is the JSON key read into this nullable field.
   */
  data class Data(
    val subscription: Subscription?
  ) : Mutation.Data

  /**
   * __typename is selected beside the fragment spread so the response adapter can fill
   * SubscriptionFragment with itemId and isSubscribed.
   */
  data class Subscription(
    val __typename: String,
    val subscriptionFragment: SubscriptionFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "3b371268199497eebb17ef284c9e7573cc0160e0ca4b60a1fa50294f382e07ab"

    const val OPERATION_NAME: String = "SubscribeWikiMutation"

    /**
     * ${'$'} inserts a literal dollar sign, so the text contains $id rather than a Kotlin
     * template; isSubscribed is fixed to true, so this operation can only subscribe, never
     * unsubscribe.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """mutation SubscribeWikiMutation(${'$'}id: ItemId!) { subscription: setSubscription(isSubscribed: true, itemId: ${'$'}id) { __typename ...subscriptionFragment } }  fragment subscriptionFragment on Subscription { itemId isSubscribed }"""
  }
}
