/*
 * Describes a GraphQL mutation that sets the subscription flag of one item to false, for an Apollo
 * client to send and decode. The client takes the text from document(), writes the id property as
 * the $id variable through serializeVariables, and reads the reply with the adapter from adapter()
 * into Data. Data holds the aliased subscription field, whose object carries __typename and the
 * fields itemId and isSubscribed gathered into SubscriptionFragment.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.UnsubscribeWikiMutation_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.UnsubscribeWikiMutation_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment
import de.braretix.mobile.gateway.wiki.generated.selections.UnsubscribeWikiMutationSelections

/**
 * Removes the subscription from a wiki item.
 */
public data class UnsubscribeWikiMutation(
  /**
   * The item ID to unsubscribe from.
   */
  public val id: String,
) : Mutation<UnsubscribeWikiMutation.Data> {
  /**
   * Returns the fixed OPERATION_ID constant, not the id property that names the item.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    // The variables adapter writes this instance's id as the $id variable, which the document
    // types as a non-null ItemId.
    UnsubscribeWikiMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = UnsubscribeWikiMutation_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.wiki.generated.type.Mutation.type
  )
    .selections(UnsubscribeWikiMutationSelections.__root)
    .build()

  /**
   * subscription is null when the response carries null for the aliased setSubscription field.
   */
  public data class Data(
    public val subscription: Subscription?,
  ) : Mutation.Data

  public data class Subscription(
    public val __typename: String,
    public val subscriptionFragment: SubscriptionFragment,
  )

  public companion object {
    public const val OPERATION_ID: String = "939fc738dbdbbd500b25cf6a82e0f4c31f6aceb68ff91c4615e0e3bc377dc6ea"

    /**
     * The false argument is fixed in the text, so this operation can only clear a subscription,
     * and the reply returns the resulting state.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UnsubscribeWikiMutation(\$id: ItemId!) { subscription: setSubscription(isSubscribed: false, itemId: \$id) { __typename ...subscriptionFragment } }  fragment subscriptionFragment on Subscription { itemId isSubscribed }"

    public const val OPERATION_NAME: String = "UnsubscribeWikiMutation"
  }
}
