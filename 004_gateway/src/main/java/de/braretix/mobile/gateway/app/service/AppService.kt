package de.braretix.mobile.gateway.app.service

import de.braretix.mobile.gateway.app.model.local.App
import de.braretix.mobile.gateway.app.model.local.AppTheme
import de.braretix.mobile.gateway.app.model.remote.ApiApp
import de.braretix.mobile.gateway.app.model.remote.ApiApp.Companion.getDefaultApps
import de.braretix.mobile.gateway.app.model.remote.ApiApp.Companion.getForcedApps
import de.braretix.mobile.gateway.app.model.remote.ApiApp.Companion.isAiApp
import de.braretix.mobile.gateway.app.model.remote.ApiApp.Companion.isNewsApp
import de.braretix.mobile.gateway.app.model.remote.ApiApp.Companion.toAppThemes
import de.braretix.mobile.gateway.app.model.remote.ApiApp.Companion.toApps
import de.braretix.mobile.gateway.common.service.CurrentRequest
import de.braretix.mobile.gateway.common.service.SuperopertyConnector
import de.braretix.mobile.gateway.news.service.NewsApiGatewayService
import de.braretix.mobile.gateway.toro.service.ToroApiGatewayService
import de.braretix.mobile.gateway.util.normalizeDesktopPathOrHash
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.springframework.stereotype.Service

/**
 * The apps of the user's home screen and the themes of the core apps, from the apps the Toro
 * server makes available to the mobile client.
 */
@Service
class AppService(
    private val toroApiGatewayService: ToroApiGatewayService,
    private val newsApiGatewayService: NewsApiGatewayService,
    private val superopertyConnector: SuperopertyConnector,
    private val currentRequest: CurrentRequest,
) {
    /**
     * The apps the user put on the home screen together with the forced ones, or, when the user
     * chose none, the apps visible by default. The news app carries the number of unread posts;
     * the AI app is shown only where the mobile AI app is switched on.
     */
    fun getApps(): List<App> = runBlocking {
        // Both requests start before the first await. A failure in either is thrown at its await
        // and cancels the whole runBlocking scope.
        val availableAppsJob = async { toroApiGatewayService.getAvailableApps() }
        val homeScreenAppIdsJob = async { toroApiGatewayService.getHomeScreenAppIds() }
        // AI apps are removed before defaults and forced apps are chosen, so when the switch is
        // off they are absent everywhere.
        val availableApps = availableAppsJob.await()
            .filter { !it.isAiApp() || superopertyConnector.isMobileAiAppEnabled }
        val homeScreenAppIds = homeScreenAppIdsJob.await()

        // An empty id list means the user chose nothing, so the defaults are shown instead of an
        // empty screen.
        val homeScreenApps = if (homeScreenAppIds.isEmpty()) {
            availableApps.getDefaultApps()
        } else {
            // The result is a set in available-apps order, chosen apps first and then forced ones.
            // An app that is both chosen and forced is kept once, by ApiApp equality.
            availableApps.filterTo(mutableSetOf()) { it.apiAppId in homeScreenAppIds } + availableApps.getForcedApps()
        }
        homeScreenApps.toApps(
            getBadgeCount = ::getBadgeCount,
            getResolvedDesktopUrl = { url -> url.normalizeDesktopPathOrHash(currentRequest) ?: url },
        )
    }

    /**
     * Takes all available apps, without the AI switch applied in getApps.
     */
    fun getAppThemes(): List<AppTheme> = toroApiGatewayService.getAvailableApps().toAppThemes()

    /**
     * Only the news app gets a badge; an unknown unread count shows as 0.
     */
    private suspend fun getBadgeCount(app: ApiApp): Int =
        if (app.isNewsApp()) newsApiGatewayService.getUnreadPostsCount() ?: 0 else 0
}
