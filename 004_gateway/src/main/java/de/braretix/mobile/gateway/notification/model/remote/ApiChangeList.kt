package de.braretix.mobile.gateway.notification.model.remote

import de.braretix.mobile.gateway.notification.model.local.Change
import de.braretix.mobile.gateway.notification.model.local.ChangeList
import de.braretix.mobile.gateway.notification.model.local.NotificationSyncToken
import java.time.Instant

/**
 * The remote model of a change list.
 */
data class ApiChangeList(
    /**
     * List of changes to apply to the local database.
     */
    val items: List<Change>,
    /**
     * Token for incremental fetching.
     */
    val nextToken: String,
) {
    /**
     * The mapper is an extension declared inside the companion, so callers must import
     * ApiChangeList.Companion.toChangeList or call it within that scope. API items come first,
     * followed by appThemeChanges; an empty default leaves only the API items.
     */
    companion object {
        /**
         * Maps the API model to the local model,
         * including the given [includedAppThemesAt] and [appThemeChanges].
         */
        fun ApiChangeList.toChangeList(
            includedAppThemesAt: Instant,
            appThemeChanges: List<Change> = listOf(),
        ): ChangeList = ChangeList(
            items = items + appThemeChanges,
            nextToken = NotificationSyncToken(includedAppThemesAt = includedAppThemesAt, apiSyncToken = nextToken)
        )
    }
}
