/*
 * Converts an optional date update into an Apollo Optional of epoch seconds.
 */
package de.braretix.mobile.gateway.news.model

import com.apollographql.apollo3.api.Optional
import de.braretix.mobile.gateway.util.toEpochSecond
import java.util.Date

data class UpdateDateData(val value: Date?) {

    companion object {
        fun UpdateDateData?.toOptionalLong() = when {
            // A null wrapper gives Absent, while a wrapper with a null date gives present(null).
            this == null -> Optional.Absent
            else -> Optional.present(value?.toEpochSecond())
        }
    }
}
