/*
 * Describes the user profile as an immutable value; email, birthday and preferred translation
 * language may be null, while every other field is required.
 */
package de.braretix.mobile.gateway.toro.model

import de.braretix.mobile.gateway.people.model.local.Birthday

internal data class ApiMobileAppsUser(
    val profileId: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    val email: String?,
    val imageId: String,
    val birthday: Birthday?,
    val termsAcceptanceRequired: Boolean,
    val preferredTranslationLanguage: TranslationLanguage?,
)
