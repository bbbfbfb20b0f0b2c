/*
 * Holds a list of remote shares and converts each one to a local Share.
 */
package de.braretix.mobile.gateway.drive.model.remote

internal data class ApiShares(val items: List<ApiShare>) {

    companion object {
        /**
         * with(ApiShare.Companion) brings toShare, a member extension of the companion, into
         * scope.
         */
        fun ApiShares.toShares() = items.map { with(ApiShare.Companion) { it.toShare() } }
    }
}
