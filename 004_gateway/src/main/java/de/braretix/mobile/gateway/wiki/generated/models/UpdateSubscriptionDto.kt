/*
 * Sets the subscription state of one item, identified by its id, in JSON form.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdateSubscriptionDto(
    @param:JsonProperty("itemId")
    @get:JsonProperty("itemId")
    val itemId: String,
    @param:JsonProperty("subscriptionState")
    @get:JsonProperty("subscriptionState")
    val subscriptionState: SubscriptionState,
)
