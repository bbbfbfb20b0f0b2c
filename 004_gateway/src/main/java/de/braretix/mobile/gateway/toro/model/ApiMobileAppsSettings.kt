/*
 * Immutable value holding twelve feature switches, an absence-note length limit, a platform
 * version string and a terms path; all fifteen fields are required and non-null.
 */
package de.braretix.mobile.gateway.toro.model

data class ApiMobileAppsSettings(
    val chatEnabled: Boolean,
    val newsEnabled: Boolean,
    val deviceLockRequired: Boolean,
    val cookieBannerEnabled: Boolean,
    val trackingEnabled: Boolean,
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
