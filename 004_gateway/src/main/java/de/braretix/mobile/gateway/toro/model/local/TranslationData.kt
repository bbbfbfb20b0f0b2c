package de.braretix.mobile.gateway.toro.model.local

/**
 * The machine translation state of a translatable item of type [T] (post, comment, wiki page).
 *
 * [translation] is the item in its other language version (for a translated item the untranslated
 * source, built again without its own translation data), [sourceLanguage] the language the item was
 * written in, and [error] the name of the error that kept the item from being translated.
 */
data class TranslationData<T>(
    val translation: T? = null,
    val sourceLanguage: String? = null,
    val error: String? = null,
)
