/*
 * Holds a user's profile from the Toro mobile-apps response; only email, birthday and
 * preferredTranslationLanguage may be null, and no field has a default, so each must be supplied.
 */
package de.braretix.mobile.gateway.toro.model.remote

import de.braretix.mobile.gateway.people.model.local.Birthday
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage

data class ApiMobileAppsUser(
        val profileId: String,
        val name: String,
        val firstName: String,
        val lastName: String,
        val email: String?,
        val imageId: String,
        val birthday: Birthday?,
        val termsAcceptanceRequired: Boolean,
        val preferredTranslationLanguage: TranslationLanguage?
)
