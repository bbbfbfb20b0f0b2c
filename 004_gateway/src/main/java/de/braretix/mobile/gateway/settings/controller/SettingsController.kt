/*
 * Exposes REST endpoints under /settings and delegates each one to SettingsService. Each endpoint
 * passes the service the id it needs from the injected AuthorizationContext. Platform info and
 * platform settings are keyed by tenant id, and the translation-language update is keyed by
 * profile id. getUser passes no id at all.
 */
package de.braretix.mobile.gateway.settings.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.settings.model.PlatformInfo
import de.braretix.mobile.gateway.settings.model.PlatformSettings
import de.braretix.mobile.gateway.settings.model.User
import de.braretix.mobile.gateway.settings.service.SettingsService
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/settings")
class SettingsController(
    private val settingsService: SettingsService,
) {

    /**
     * A plain GET on /settings returns platform info for the caller's tenant, which is separate
     * from /settings/platform.
     */
    @GetMapping
    fun getPlatformInfo(authContext: AuthorizationContext): PlatformInfo =
        settingsService.getPlatformInfo(authContext.tenantId)

    @GetMapping("/platform")
    fun getPlatformSettings(authContext: AuthorizationContext): PlatformSettings =
        settingsService.getPlatformSettings(authContext.tenantId)

    /**
     * Unlike the other endpoints, this one passes no tenant or profile id to the service.
     */
    @GetMapping("/user")
    fun getUser(): User =
        settingsService.getUser()

    /**
     * The parameter is optional, so a PUT without translationLanguage sends null to the service
     * for the caller's profile.
     */
    @PutMapping("/user/preferredTranslationLanguage")
    fun updateTranslationLanguage(
        @RequestParam(name = "translationLanguage", required = false) translationLanguage: TranslationLanguage?,
        authContext: AuthorizationContext,
    ): User =
        settingsService.updateTranslationLanguage(authContext.profileId, translationLanguage)
}
