/*
 * Holds a user's settings: one preferred translation language, which may be null.
 */
package de.braretix.mobile.gateway.settings.model

import de.braretix.mobile.gateway.toro.model.TranslationLanguage

data class UserSettings(
    val preferredTranslationLanguage: TranslationLanguage?
)
