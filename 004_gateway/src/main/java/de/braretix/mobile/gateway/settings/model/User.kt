/*
 * Describes a user profile as an immutable record that combines names, contact and image
 * identifiers with Birthday and TranslationLanguage values.
 */
package de.braretix.mobile.gateway.settings.model

import de.braretix.mobile.gateway.people.model.local.Birthday
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage

/**
 * email, birthday and preferredTranslationLanguage may be null. All other fields are required.
 */
data class User(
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
