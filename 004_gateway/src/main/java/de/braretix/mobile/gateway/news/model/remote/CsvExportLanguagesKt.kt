/*
 * Only a Locale equal to Locale.GERMAN (language only, so not de_DE) maps to DE. Every other
 * locale maps to EN.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

import java.util.Locale

internal fun Locale.toCsvExportLanguage(): CsvExportLanguage {
    return when (this) {
        Locale.GERMAN -> CsvExportLanguage.DE
        else -> CsvExportLanguage.EN
    }
}
