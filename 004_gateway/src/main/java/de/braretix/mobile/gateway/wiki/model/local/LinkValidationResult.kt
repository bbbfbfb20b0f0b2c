/*
 * Immutable value that maps each link id string to a Boolean validation flag.
 */
package de.braretix.mobile.gateway.wiki.model.local

data class LinkValidationResult(val validatedLinkIds: Map<String, Boolean>)
