/*
 * Deletes an account by posting the password to a remote profile service over HTTP, through a
 * RestClient built once from the configured base URL.
 */
package de.braretix.mobile.gateway.account.service

import de.braretix.mobile.gateway.account.model.Password
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient

@Service
class AccountSettingsApiGatewayService(
    @Value("\${just.toro.baseUrl}") private val toroBaseUrl: String,
    restClientBuilder: RestClient.Builder,
) {
    /**
     * The relative URIs used below resolve against toroBaseUrl.
     */
    private val client =
        restClientBuilder
            .baseUrl(toroBaseUrl)
            .build()

    fun deleteAccount(
        profileId: String,
        password: Password,
    ) {
        // For profile "p1" this becomes /profile/account/api/v1/p1/settings/deleteAccount.
        val url = "/profile/account/api/v1/$profileId/settings/deleteAccount"

        // The response body is discarded, and retrieve() by default throws on error statuses, so a
        // failed deletion reaches the caller as an exception.
        client
            .post()
            .uri(url)
            .body(password)
            .retrieve()
            .toBodilessEntity()
    }
}
