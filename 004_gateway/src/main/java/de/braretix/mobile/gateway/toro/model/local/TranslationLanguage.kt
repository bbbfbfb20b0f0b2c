package de.braretix.mobile.gateway.toro.model.local

/**
 * A language a user may pick as the target of machine translation; the constants are the
 * language codes the translation services take.
 */
enum class TranslationLanguage {
    /**
     * Lookup compares with these names, so each must be the upper-case code.
     */
    BG, CS, DA, DE, EL, EN, ES, ET, FI, FR, HU, ID, IT, JA, KO, LT, LV, NB, NL, PL, PT, RO, RU, SK, SL, SV, TR, UK, ZH;

    /**
     * "pt_BR" and "PT" both give PT; "zh-Hans" gives ZH.
     */
    companion object {
        /** The language named by [code] (any case, a region suffix such as "en-GB" is ignored), or null. */
        fun toTranslationLanguage(code: String): TranslationLanguage? =
            code.substringBefore('-').substringBefore('_').uppercase().let { upper -> entries.firstOrNull { it.name == upper } }
    }
}
