/*
 * Models a remote share and converts it to the local Share model.
 */
package de.braretix.mobile.gateway.drive.model.remote

import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.model.local.Share

internal data class ApiShare(val itemId: String, val name: String, val rootFolderId: String, val subscribed: Boolean) {

    companion object {
        /**
         * Wraps itemId and rootFolderId in their typed DriveId classes, while name and subscribed
         * pass through unchanged.
         */
        fun ApiShare.toShare() = Share(DriveId.Share(itemId), name, DriveId.DriveDocument(rootFolderId), subscribed)
    }
}
