/*
 * Describes in Apollo compiled selections a mutation that marks one item as subscribed and what it
 * reads back. The root list holds one setSubscription field whose nested selections ask for
 * __typename and spread the shared subscription fragment's selections.
 */
package de.braretix.mobile.gateway.wiki.generated.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import de.braretix.mobile.gateway.wiki.generated.fragment.selections.subscriptionFragmentSelections
import de.braretix.mobile.gateway.wiki.generated.type.GraphQLString
import de.braretix.mobile.gateway.wiki.generated.type.Subscription

public object SubscribeWikiMutationSelections {
    /**
     * Declared above __root because object properties initialize in declaration order and __root
     * reads this list; __typename lets the fragment, whose only possible type is Subscription, be
     * matched to the returned object.
     */
    private val __setSubscription: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = CompiledNotNullType(GraphQLString.type)
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Subscription",
            possibleTypes = listOf("Subscription")
        ).selections(
            selections = subscriptionFragmentSelections.__root
        ).build()
    )

    /**
     * The response key is subscription and the value may be null, since Subscription.type has no
     * not-null wrapper; isSubscribed is fixed to true, so only itemId varies, taking the operation
     * variable id.
     */
    public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "setSubscription",
            type = Subscription.type
        ).alias("subscription")
            .arguments(
                listOf(
                    CompiledArgument.Builder(
                        name = "isSubscribed",
                        value = true
                    ).build(),
                    CompiledArgument.Builder(
                        name = "itemId",
                        value = CompiledVariable("id")
                    ).build()
                )
            )
            .selections(__setSubscription)
            .build()
    )
}
