package de.braretix.mobile.gateway.toro.model.remote

/**
 * Only the two Matomo fields may be null; every flag and the version and terms path are always
 * present.
 */
data class ApiMobileAppsSettings(
        val deviceLockRequired: Boolean,
        val cookieBannerEnabled: Boolean,
        val matomoBaseUrl: String?,
        val matomoSiteId: String?,
        val changeEmailEnabled: Boolean,
        val changePasswordEnabled: Boolean,
        val deleteAccountEnabled: Boolean,
        val backendTranslationEnabled: Boolean,
        val platformVersion: String,
        val termsPath: String,
        val mobileEditWikiArticleEnabled: Boolean,
        val archiveNewsPostEnabled: Boolean
)
