package de.braretix.mobile.gateway.toro.model.remote

/**
 * Only the two Matomo fields may be null. The version and terms path are always present; a flag
 * that the Toro server does not send counts as off.
 */
data class ApiMobileAppsSettings(
        val deviceLockRequired: Boolean,
        val cookieBannerEnabled: Boolean = false,
        val matomoBaseUrl: String? = null,
        val matomoSiteId: String? = null,
        val changeEmailEnabled: Boolean = false,
        val changePasswordEnabled: Boolean = false,
        val deleteAccountEnabled: Boolean = false,
        val backendTranslationEnabled: Boolean = false,
        val platformVersion: String,
        val termsPath: String,
        val mobileEditWikiArticleEnabled: Boolean = false,
        val archiveNewsPostEnabled: Boolean = false
)
