/*
 * Holds one profile as JSON for birthday use: identity, names and titles, an image link, status
 * flags, and a birth day and month but no year.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class BirthdayProfile(
    @get:JsonProperty("additionalTitle") @param:JsonProperty("additionalTitle") val additionalTitle: kotlin.String,
    @get:JsonProperty("birthDay") @param:JsonProperty("birthDay") val birthDay: kotlin.Int,
    @get:JsonProperty("birthMonth") @param:JsonProperty("birthMonth") val birthMonth: kotlin.Int,
    @get:JsonProperty("firstName") @param:JsonProperty("firstName") val firstName: kotlin.String,
    @get:JsonProperty("id") @param:JsonProperty("id") val id: kotlin.String,
    @get:JsonProperty("imageUrl") @param:JsonProperty("imageUrl") val imageUrl: kotlin.String,
    @get:JsonProperty("isActive") @param:JsonProperty("isActive") val isActive: kotlin.Boolean,
    @get:JsonProperty("isBlocked") @param:JsonProperty("isBlocked") val isBlocked: kotlin.Boolean,
    @get:JsonProperty("isReminderActive") @param:JsonProperty("isReminderActive") val isReminderActive: kotlin.Boolean,
    @get:JsonProperty("lastName") @param:JsonProperty("lastName") val lastName: kotlin.String,
    @get:JsonProperty("profileHash") @param:JsonProperty("profileHash") val profileHash: kotlin.String,
    @get:JsonProperty("title") @param:JsonProperty("title") val title: kotlin.String,
)
