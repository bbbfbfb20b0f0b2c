/*
 * Holds a subscription record mapped by Jackson: an item id, a subscriber and a SubscriptionState,
 * with each JSON name fixed for both reading and writing.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SubscriptionDto(

    @param:JsonProperty("itemId") @get:JsonProperty("itemId") val itemId: kotlin.String,

    @param:JsonProperty("subscriber") @get:JsonProperty("subscriber") val subscriber: kotlin.String,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState

)
