/*
 * Holds a tenant's feature switches and configuration values in one immutable record. As a data
 * class, two instances with equal fields compare equal, and copy() creates changed variants.
 */
package de.braretix.mobile.gateway.settings.model

/**
 * Only matomoBaseUrl and matomoSiteId are nullable. Every other field needs a non-null value when
 * the object is built.
 */
data class PlatformSettings(
    val tenantId: String,

    val chatEnabled: Boolean,
    val newsEnabled: Boolean,

    val deviceLockRequired: Boolean,

    val cookieBannerEnabled: Boolean,
    val changeEmailEnabled: Boolean,
    val changePasswordEnabled: Boolean,
    val deleteAccountEnabled: Boolean,
    val platformVersion: String,
    val termsPath: String,
    val absenceNoteEnabled: Boolean,
    val absenceNoteMaxLength: Int,
    val absenceStatusEnabled: Boolean,
    val birthdayListEnabled: Boolean,
    val matomoBaseUrl: String?,
    val matomoSiteId: String?,
    val backendTranslationEnabled: Boolean,
    val mobileEditWikiArticleEnabled: Boolean,
    val archiveNewsPostEnabled: Boolean,
)
