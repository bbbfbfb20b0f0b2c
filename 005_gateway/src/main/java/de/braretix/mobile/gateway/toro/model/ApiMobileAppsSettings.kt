/*
 * Holds feature switches and platform values as plain immutable fields, with no logic or
 * validation of their own.
 */
package de.braretix.mobile.gateway.toro.model

internal data class ApiMobileAppsSettings(
    val chatEnabled: Boolean,
    val newsEnabled: Boolean,
    val deviceLockRequired: Boolean,
    val cookieBannerEnabled: Boolean,
    val trackingEnabled: Boolean,
    val matomoBaseUrl: String?,
    val matomoSiteId: String?,
    val changeEmailEnabled: Boolean,
    val changePasswordEnabled: Boolean,
    val deleteAccountEnabled: Boolean,
    val absenceNoteEnabled: Boolean,
    val absenceNoteMaxLength: Int,
    val absenceStatusEnabled: Boolean,
    val birthdayListEnabled: Boolean,
    val multiFactorAuthenticationEnabled: Boolean,
    val platformVersion: String,
    val termsPath: String,
)
