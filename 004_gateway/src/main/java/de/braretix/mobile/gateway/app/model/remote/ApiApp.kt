/*
 * Converts app entries from a remote API into the local App and AppTheme models. Each ApiApp
 * derives a short id from its type: core apps from a segment of apiAppId, and external apps from
 * URL or name matches. Companion extensions filter lists by initial visibility or type, check
 * whether an id is present, and convert entries. The caller must supply a suspend badge-count
 * lookup and a desktop-URL resolver for conversion. Entries that lack the colors a conversion
 * needs are dropped.
 */
package de.braretix.mobile.gateway.app.model.remote

import com.fasterxml.jackson.annotation.JsonProperty
import de.braretix.mobile.gateway.app.model.local.App
import de.braretix.mobile.gateway.app.model.local.AppTheme
import de.braretix.mobile.gateway.app.model.local.AppType
import de.braretix.mobile.gateway.common.util.encodeUrl
import de.braretix.mobile.gateway.drive.util.appIconUrl

data class ApiApp(
    @JsonProperty("appId") val apiAppId: String,
    val name: String,
    val url: String? = null,
    val icon: String? = null,
    val appColor: String? = null,
    val homeScreenAppColor: String? = null,
    val initialVisibility: InitialVisibility,
    val type: AppType
) {
    // Core apps take the lowercased part after the prefix, known external apps get fixed ids
    private val id = when (type) {
        AppType.CORE -> runCatching {
            // Splitting on both delimiters takes the second piece, so "APP,DRIVE" gives ["",
            // "DRIVE"], which becomes "drive". With neither delimiter there is no index 1, and the
            // failure falls back to the raw, un-lowercased apiAppId.
            apiAppId.split("APP,", "_")[1].lowercase()
        }.getOrDefault(apiAppId)

        // The URL prefix check runs before the name checks, so a Meet URL wins even if the name is
        // "Support" or "Website".
        AppType.EXTERNAL -> when {
            isMeetApp() -> MEET_APP_ID
            isSupportApp() -> SUPPORT_APP_ID
            isWebsiteApp() -> WEBSITE_APP_ID
            else -> apiAppId
        }
    }

    companion object {
        private const val AI_APP_ID = "ai"
        private const val CHAT_APP_ID = "chat"
        private const val MEET_APP_ID = "meet"
        private const val NEWS_APP_ID = "news"
        private const val SUPPORT_APP_ID = "support"
        private const val WEBSITE_APP_ID = "website"

        private const val SUPPORT_APP_NAME = "Support"
        private const val WEBSITE_APP_NAME = "Website"

        private const val MEET_APP_URL_PREFIX = "https://meet.conference.example/team-"

        /**
         * toApps keeps a core app only when its derived id appears here.
         */
        private val supportedCoreAppIds = listOf(
            "ai",
            CHAT_APP_ID,
            "connect",
            "drive",
            "tasks",
            "people",
            NEWS_APP_ID,
            "wiki"
        )

        /**
         * The visibility filters collect into sets, so equal data-class entries collapse. The
         * default set includes FORCED apps along with every other non-INVISIBLE value.
         */
        fun List<ApiApp>.getDefaultApps() =
            filterTo(mutableSetOf()) { it.initialVisibility != InitialVisibility.INVISIBLE }

        fun List<ApiApp>.getForcedApps() =
            filterTo(mutableSetOf()) { it.initialVisibility == InitialVisibility.FORCED }

        fun List<ApiApp>.chatEnabled() = containsAppWithId(CHAT_APP_ID)

        fun List<ApiApp>.newsEnabled() = containsAppWithId(NEWS_APP_ID)

        fun List<ApiApp>.toAppThemes() = getCoreApps().mapNotNull { apiApp -> apiApp.toAppTheme() }

        /**
         * Only core apps with an appColor contribute. If two of them share an id, toMap keeps the
         * later one.
         */
        fun List<ApiApp>.toCoreAppColors() =
            getCoreApps()
                .mapNotNull { apiApp -> apiApp.appColor?.let { apiApp.id to it } }
                .toMap()

        suspend fun Set<ApiApp>.toApps(
            getBadgeCount: suspend (ApiApp) -> Int,
            getResolvedDesktopUrl: (String) -> String
        ): List<App> {
            // External apps always pass this filter. Core apps pass only if they are in
            // supportedCoreAppIds.
            return filter {
                when (it.type) {
                    AppType.CORE -> it.id in supportedCoreAppIds
                    AppType.EXTERNAL -> true
                }
            }.mapNotNull {
                it.toApp(
                    getBadgeCount = getBadgeCount,
                    getResolvedDesktopUrl = getResolvedDesktopUrl
                )
            }
        }

        fun ApiApp.isAiApp() = id == AI_APP_ID

        fun ApiApp.isNewsApp() = id == NEWS_APP_ID

        fun ApiApp.getIconUrl() = icon?.let { appIconUrl(it) }

        private fun List<ApiApp>.getCoreApps() = filter { apiApp -> apiApp.type == AppType.CORE }

        private fun List<ApiApp>.containsAppWithId(appId: String) = any { it.id == appId }

        private fun ApiApp.isMeetApp() = url?.startsWith(MEET_APP_URL_PREFIX) ?: false

        private fun ApiApp.isSupportApp() = name == SUPPORT_APP_NAME

        private fun ApiApp.isWebsiteApp() = name == WEBSITE_APP_NAME

        private suspend fun ApiApp.toApp(
            getBadgeCount: suspend (ApiApp) -> Int,
            getResolvedDesktopUrl: (String) -> String
        ) = when (type) {
            // The badge count is awaited per app, one after another, as the list is mapped.
            AppType.CORE -> toCoreApp(badgeCount = getBadgeCount(this))
            AppType.EXTERNAL -> toExternalApp(
                resolvedDesktopUrl = url?.let { getResolvedDesktopUrl(it) }.orEmpty(),
                badgeCount = getBadgeCount(this)
            )
        }

        /**
         * Returns null unless both appColor and homeScreenAppColor are present.
         */
        private fun ApiApp.toAppTheme() = appColor?.let { color ->
            homeScreenAppColor?.let { homeScreenColor ->
                AppTheme(
                    appId = id,
                    appName = name,
                    appColor = color,
                    appIconBackground = homeScreenColor,
                    appIconUrl = getIconUrl()
                )
            }
        }

        /**
         * Both colors are required. The home-screen color becomes the app color and appColor
         * becomes the interaction color, while url and resolvedDesktopUrl stay null.
         */
        fun ApiApp.toCoreApp(badgeCount: Int) =
            appColor?.let { color ->
                homeScreenAppColor?.let { homeScreenColor ->
                    App(
                        id = id,
                        type = AppType.CORE,
                        name = name,
                        color = homeScreenColor,
                        interactionColor = color,
                        badgeCount = badgeCount,
                        url = null,
                        iconUrl = getIconUrl(),
                        resolvedDesktopUrl = null
                    )
                }
            }

        /**
         * Only homeScreenAppColor is required here, and the interaction color is left null. The
         * url is passed through encodeUrl when present.
         */
        fun ApiApp.toExternalApp(
            resolvedDesktopUrl: String?,
            badgeCount: Int
        ) = homeScreenAppColor?.let { homeScreenColor ->
            App(
                id = id,
                type = AppType.EXTERNAL,
                name = name,
                color = homeScreenColor,
                interactionColor = null,
                badgeCount = badgeCount,
                url = url?.encodeUrl(),
                iconUrl = getIconUrl(),
                resolvedDesktopUrl = resolvedDesktopUrl
            )
        }
    }
}
