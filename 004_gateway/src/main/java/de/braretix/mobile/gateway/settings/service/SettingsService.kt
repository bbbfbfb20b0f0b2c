/*
 * Builds the settings and user data a mobile client needs by combining answers from the toro
 * gateway service and the people config API. The public getPlatformSettings starts three async
 * jobs inside runBlocking, waits for each, and hands their results to a private overload that maps
 * them into one PlatformSettings. getUser copies the user part of the mobile apps info into a
 * User. getPlatformInfo runs both paths as jobs and pairs their results, and
 * updateTranslationLanguage writes through toro before reading the user back.
 */
package de.braretix.mobile.gateway.settings.service

import de.braretix.mobile.gateway.app.model.remote.ApiApp
import de.braretix.mobile.gateway.people.generated.apis.ConfigControllerApi
import de.braretix.mobile.gateway.people.generated.models.Config
import de.braretix.mobile.gateway.settings.model.PlatformInfo
import de.braretix.mobile.gateway.settings.model.PlatformSettings
import de.braretix.mobile.gateway.settings.model.User
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage
import de.braretix.mobile.gateway.toro.model.remote.ApiMobileAppsSettings
import de.braretix.mobile.gateway.toro.service.ToroApiGatewayService
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.springframework.cloud.context.config.annotation.RefreshScope
import org.springframework.stereotype.Service

/**
 * RefreshScope lets Spring Cloud replace this bean with a new instance after a configuration
 * refresh.
 */
@Service
@RefreshScope
class SettingsService(
    internal val toroApiGatewayService: ToroApiGatewayService,
    internal val peopleConfigController: ConfigControllerApi
) {
    /**
     * Returns the [PlatformSettings]. Settings are requested from both the toro
     * backend and the people backend in parallel via Kotlin coroutines.
     *
     * @param tenantId current tenant identifier
     *
     * @return the [PlatformSettings]
     */
    fun getPlatformSettings(tenantId: String): PlatformSettings {
        // runBlocking keeps a plain non-suspending signature, and the method returns only after
        // all three jobs finish.
        return runBlocking {
            val mobileAppsInfoJob = async {
                toroApiGatewayService.getMobileAppsInfo()
            }
            val availableAppsJob = async {
                toroApiGatewayService.getAvailableApps()
            }
            // Its awaited result is the Config that supplies the absence and birthday flags.
            val peopleConfigJob = async(block = SettingsServiceGetPlatformSettingsPeopleConfigJobClosure(this@SettingsService))
            // A failure in any job fails the whole call.
            val mobileAppsInfo = mobileAppsInfoJob.await()
            val availableApps = availableAppsJob.await()
            val peopleConfig = peopleConfigJob.await()
            // chatEnabled and newsEnabled are extensions from the ApiApp companion, brought into
            // scope by with.
            getPlatformSettings(
                tenantId,
                mobileAppsInfo.settings,
                with(ApiApp) { availableApps.chatEnabled() },
                with(ApiApp) { availableApps.newsEnabled() },
                peopleConfig
            )
        }
    }

    /**
     * Returns the [User]. User
     * information is from the toro backend.
     *
     * @return the [User]
     */
    fun getUser(): User = with(toroApiGatewayService.getMobileAppsInfo().user) {
        // Fields are passed by position, so their order must match the User constructor.
        User(
            profileId,
            name,
            firstName,
            lastName,
            email,
            imageId,
            birthday,
            termsAcceptanceRequired,
            preferredTranslationLanguage
        )
    }

    /**
     * @param tenantId current tenant identifier
     * @return the [PlatformInfo]
     */
    fun getPlatformInfo(tenantId: String) = runBlocking {
        // Each job fetches the mobile apps info on its own, so one call requests it from toro
        // twice.
        val getUserJob = async { getUser() }
        val getPlatformSettingsJob = async { getPlatformSettings(tenantId) }
        PlatformInfo(
            user = getUserJob.await(),
            platform = getPlatformSettingsJob.await()
        )
    }

    /** Updates the [User.preferredTranslationLanguage]. */
    fun updateTranslationLanguage(profileId: String, translationLanguage: TranslationLanguage?): User {
        // The user is read back after the update, so the returned User shows what toro stored, not
        // the argument.
        toroApiGatewayService.updateTranslationLanguage(profileId, translationLanguage)
        return getUser()
    }

    /**
     * Most fields come from the toro settings; the three absence and birthday flags come from the
     * people config.
     */
    private fun getPlatformSettings(
        tenantId: String,
        mobileAppsSettings: ApiMobileAppsSettings,
        chatEnabled: Boolean,
        newsEnabled: Boolean,
        peopleConfig: Config
    ) = PlatformSettings(
        tenantId = tenantId,
        chatEnabled = chatEnabled,
        newsEnabled = newsEnabled,
        deviceLockRequired = mobileAppsSettings.deviceLockRequired,
        cookieBannerEnabled = mobileAppsSettings.cookieBannerEnabled,
        changeEmailEnabled = mobileAppsSettings.changeEmailEnabled,
        changePasswordEnabled = mobileAppsSettings.changePasswordEnabled,
        deleteAccountEnabled = mobileAppsSettings.deleteAccountEnabled,
        platformVersion = mobileAppsSettings.platformVersion,
        termsPath = mobileAppsSettings.termsPath,
        absenceNoteEnabled = peopleConfig.isAbsenceNoteEnabled,
        absenceNoteMaxLength = ABSENCE_NOTE_MAX_LENGTH,
        absenceStatusEnabled = peopleConfig.isAbsenceStatusEnabled,
        birthdayListEnabled = peopleConfig.isBirthdayListEnabled,
        matomoBaseUrl = mobileAppsSettings.matomoBaseUrl,
        matomoSiteId = mobileAppsSettings.matomoSiteId,
        backendTranslationEnabled = mobileAppsSettings.backendTranslationEnabled,
        mobileEditWikiArticleEnabled = mobileAppsSettings.mobileEditWikiArticleEnabled,
        archiveNewsPostEnabled = mobileAppsSettings.archiveNewsPostEnabled
    )

    companion object {
        // Not read from either backend, so changing this limit needs a code change.
        private const val ABSENCE_NOTE_MAX_LENGTH = 50
    }
}
