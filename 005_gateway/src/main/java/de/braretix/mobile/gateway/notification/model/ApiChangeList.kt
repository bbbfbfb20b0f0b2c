/*
 * Models a page of changes from the notification API and converts it into a ChangeList.
 */
package de.braretix.mobile.gateway.notification.model

import java.time.Instant

data class ApiChangeList(
  val items: List<Change>,
  val nextToken: String,
) {
  companion object {
    /**
     * App theme changes are appended after the API items. The API token and the app theme time are
     * combined into one NotificationSyncToken.
     */
    fun ApiChangeList.toChangeList(includedAppThemesAt: Instant, appThemeChanges: List<Change> = emptyList()): ChangeList {
      return ChangeList(
        items = this.items + appThemeChanges,
        // the first token component keeps its default value
        nextToken = NotificationSyncToken(includedAppThemesAt = includedAppThemesAt, apiSyncToken = nextToken),
      )
    }
  }
}
