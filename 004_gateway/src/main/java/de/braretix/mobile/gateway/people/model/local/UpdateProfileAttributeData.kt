/*
 * Carries one attribute key and its list of new string values.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateProfileAttributeData(
    val key: String,
    val values: List<String>
)
