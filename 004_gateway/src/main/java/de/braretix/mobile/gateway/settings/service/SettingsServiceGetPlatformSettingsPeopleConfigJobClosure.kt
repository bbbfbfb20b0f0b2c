/*
 * Wraps a SettingsService so its peopleConfigController's config() call can be used wherever a
 * suspend (CoroutineScope) -> Config function is expected; the scope argument is ignored.
 */
package de.braretix.mobile.gateway.settings.service

import de.braretix.mobile.gateway.people.generated.models.Config
import kotlinx.coroutines.CoroutineScope

// Coroutine body that fetches the people configuration.
internal class SettingsServiceGetPlatformSettingsPeopleConfigJobClosure(
        private val receiver: SettingsService
) : suspend (CoroutineScope) -> Config {
    override suspend fun invoke(scope: CoroutineScope): Config = receiver.peopleConfigController.config()
}
