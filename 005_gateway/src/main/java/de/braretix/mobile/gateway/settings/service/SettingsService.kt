/*
 * Builds the platform and user view for mobile clients from three remote sources: the Toro
 * gateway's mobile-apps info, its available-apps list, and the people service's config. The public
 * methods wrap coroutine fan-out in runBlocking, so callers see plain blocking calls.
 * getPlatformInfo runs getUser alongside getPlatformSettings. updateTranslationLanguage writes the
 * change first and then re-reads the user.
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
 * With Spring Cloud's refresh scope, the bean is re-created after a context refresh, so
 * configuration changes apply without a restart.
 */
@RefreshScope
@Service
class SettingsService(
  private val toroApiGatewayService: ToroApiGatewayService,
  private val peopleConfigController: ConfigControllerApi
) {

  fun getPlatformSettings(tenantId: String): PlatformSettings = runBlocking {
    // the three sources are fetched concurrently
    val mobileAppsInfoJob = async(block = SettingsServiceGetPlatformSettingsMobileAppsInfoJobClosure1x1(this@SettingsService))
    val availableAppsJob = async(block = SettingsServiceGetPlatformSettingsAvailableAppsJobClosure1x1(this@SettingsService))
    val peopleConfigJob = async(block = SettingsServiceGetPlatformSettingsPeopleConfigJobClosure(this@SettingsService))

    // Awaiting in sequence still lets all three run in parallel; if any one fails, its exception
    // leaves runBlocking and the other children are cancelled.
    val mobileAppsInfo = mobileAppsInfoJob.await()
    val availableApps = availableAppsJob.await()
    val peopleConfig = peopleConfigJob.await()

    // The chat and news flags come only from the available-apps list; every other flag comes from
    // the mobile-apps settings or the people config.
    getPlatformSettings(
      tenantId,
      mobileAppsInfo.settings,
      ApiApp.chatEnabled(availableApps),
      ApiApp.newsEnabled(availableApps),
      peopleConfig
    )
  }

  /**
   * Each call fetches the mobile-apps info again and copies nine user fields into the local User
   * model.
   */
  fun getUser(): User {
    val mobileAppsUser = toroApiGatewayService.getMobileAppsInfo().user
    return User(
      mobileAppsUser.profileId,
      mobileAppsUser.name,
      mobileAppsUser.firstName,
      mobileAppsUser.lastName,
      mobileAppsUser.email,
      mobileAppsUser.imageId,
      mobileAppsUser.birthday,
      mobileAppsUser.termsAcceptanceRequired,
      mobileAppsUser.preferredTranslationLanguage
    )
  }

  /**
   * Both jobs start before either is awaited, so fetching the user and building the settings
   * overlap.
   */
  fun getPlatformInfo(tenantId: String): PlatformInfo = runBlocking {
    val userJob = async(block = SettingsServiceGetPlatformInfoGetUserJobClosure1x1(this@SettingsService))
    val platformSettingsJob = async(block = SettingsServiceGetPlatformInfoGetPlatformSettingsJobClosure1x1(this@SettingsService, tenantId))

    val user = userJob.await()
    val platformSettings = platformSettingsJob.await()

    PlatformInfo(user, platformSettings)
  }

  fun updateTranslationLanguage(
    profileId: String,
    translationLanguage: TranslationLanguage?
  ): User {
    // The returned User comes from a fresh read after the update, not from the arguments; a null
    // language is passed on as is.
    toroApiGatewayService.updateTranslationLanguage(profileId, translationLanguage)
    return getUser()
  }

  /**
   * Merges the fetched data into one PlatformSettings: absence and birthday flags come from the
   * people config, tracking, account and feature flags from the mobile-apps settings, and tenantId
   * is copied through.
   */
  private fun getPlatformSettings(
    tenantId: String,
    mobileAppsSettings: ApiMobileAppsSettings,
    chatEnabled: Boolean,
    newsEnabled: Boolean,
    peopleConfig: Config
  ) = mobileAppsSettings.let {
    val absenceNoteEnabled = peopleConfig.isAbsenceNoteEnabled
    val absenceStatusEnabled = peopleConfig.isAbsenceStatusEnabled
    val birthdayListEnabled = peopleConfig.isBirthdayListEnabled
    val matomoBaseUrl = it.matomoBaseUrl
    val matomoSiteId = it.matomoSiteId
    val deviceLockRequired = it.deviceLockRequired
    val cookieBannerEnabled = it.cookieBannerEnabled
    val changeEmailEnabled = it.changeEmailEnabled
    val changePasswordEnabled = it.changePasswordEnabled
    val deleteAccountEnabled = it.deleteAccountEnabled
    val backendTranslationEnabled = it.backendTranslationEnabled
    val platformVersion = it.platformVersion
    val termsPath = it.termsPath
    val mobileEditWikiArticleEnabled = it.mobileEditWikiArticleEnabled
    val archiveNewsPostEnabled = it.archiveNewsPostEnabled
    // The arguments are positional, so their order must match the PlatformSettings constructor
    // exactly.
    PlatformSettings(
      tenantId,
      chatEnabled,
      newsEnabled,
      deviceLockRequired,
      cookieBannerEnabled,
      changeEmailEnabled,
      changePasswordEnabled,
      deleteAccountEnabled,
      platformVersion,
      termsPath,
      absenceNoteEnabled,
      ABSENCE_NOTE_MAX_LENGTH,
      absenceStatusEnabled,
      birthdayListEnabled,
      matomoBaseUrl,
      matomoSiteId,
      backendTranslationEnabled,
      mobileEditWikiArticleEnabled,
      archiveNewsPostEnabled
    )
  }

  companion object {
    /**
     * Every PlatformSettings carries this fixed value of 50 as the absence note limit, whatever
     * the tenant.
     */
    private const val ABSENCE_NOTE_MAX_LENGTH = 50
  }
}
