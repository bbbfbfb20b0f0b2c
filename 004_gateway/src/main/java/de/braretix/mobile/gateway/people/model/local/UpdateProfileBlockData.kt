/*
 * Groups attribute updates under the integer id of one profile block.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateProfileBlockData(
    val id: Int,
    val attributes: List<UpdateProfileAttributeData>
)
