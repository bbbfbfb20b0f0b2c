/*
 * Holds a map from each link id to a Boolean validation outcome.
 */
package de.braretix.mobile.gateway.wiki.model

data class LinkValidationResult(
    val validatedLinkIds: Map<String, Boolean>
)
