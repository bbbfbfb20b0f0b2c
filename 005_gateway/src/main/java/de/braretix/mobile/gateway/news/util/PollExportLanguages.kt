/*
 * Maps a locale to the poll export language.
 */
package de.braretix.mobile.gateway.news.util

import de.braretix.mobile.gateway.news.generated.type.PollExportLanguage
import java.util.Locale

/**
 * Only a locale equal to Locale.GERMAN gives DE. Any other locale, even de_DE, gives EN.
 */
fun Locale.toPollExportLanguage() =
    when (this) {
        Locale.GERMAN -> PollExportLanguage.DE
        else -> PollExportLanguage.EN
    }
