/*
 * Forwards account-deletion requests, with profile id and password unchanged, to
 * AccountSettingsApiGatewayService, which makes the remote HTTP call.
 */
package de.braretix.mobile.gateway.account.service

import de.braretix.mobile.gateway.account.model.Password
import org.springframework.stereotype.Service

@Service
class AccountService(
    private val accountSettingsApiGatewayService: AccountSettingsApiGatewayService,
) {
    fun deleteAccount(
        profileId: String,
        password: Password,
    ) = accountSettingsApiGatewayService.deleteAccount(profileId, password)
}
